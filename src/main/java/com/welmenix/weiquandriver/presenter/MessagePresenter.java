/*
 * Loads one page of messages for the view. The PageRequest supplied by the caller becomes the
 * parameter map, goes through the shared transformer, and the returned list reaches
 * getMessageSuccess. Failures end in the standard onError call with code -1.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.MessageContract;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.MessageInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MessagePresenter extends PresenterWrapper<MessageContract.View> implements MessageContract.Presenter{
    public MessagePresenter(Context context, MessageContract.View view) {
        super(context, view);
    }

    @Override
    public void getMessage(PageRequest request) {
        // Loading is shown before the request is sent; the answer or a failure hides it again.
        mView.showLoading();
        add(mService.message(request.params())
                .compose(this.<BaseResponse<List<MessageInfo>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<MessageInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<MessageInfo>> listBaseResponse) {
                        // getData() is passed on without a check, so the view must handle whatever
                        // the server returns here, whether a null or an empty list.
                        List<MessageInfo> result = listBaseResponse.getData();
                        mView.getMessageSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are printed, then the loading ends and the view is told.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
