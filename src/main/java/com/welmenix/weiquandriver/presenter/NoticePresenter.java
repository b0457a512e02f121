/*
 * Fetches system notices with the caller's NoticeRequest and hands the list to view.sysNotice. The
 * method follows the same pattern as the other presenters: one request, the shared transformer, a
 * success callback, and an error path that prints, hides loading and reports code -1.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.NoticeContract;
import com.welmenix.weiquandriver.request.NoticeRequest;
import com.welmenix.weiquandriver.response.NoticeInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class NoticePresenter extends PresenterWrapper<NoticeContract.View> implements NoticeContract.Presenter{
    public NoticePresenter(Context context, NoticeContract.View view) {
        super(context, view);
    }

    @Override
    public void sysNotice(NoticeRequest request) {
        // Loading is shown first; both the answer and a failure hide it.
        mView.showLoading();
        add(mService.sysNotice(request.params())
                .compose(this.<BaseResponse<List<NoticeInfo>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<NoticeInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<NoticeInfo>> listBaseResponse) {
                        // The data list is forwarded without any check for null or empty.
                        mView.sysNotice(listBaseResponse.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
