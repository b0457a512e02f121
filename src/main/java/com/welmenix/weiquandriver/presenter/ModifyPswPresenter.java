/*
 * Submits a password change and, on success, posts a ModifyPswSuccessEvent on the default
 * EventBus. The view itself gets no success call. Unlike the phone change, stored user data is
 * left as it is. The returned UserInfo is not read.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.user.UserInfo;
import com.welmenix.weiquandriver.contract.ModifyPswContract;
import com.welmenix.weiquandriver.event.ModifyPswSuccessEvent;
import com.welmenix.weiquandriver.request.ModifyPswRequest;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ModifyPswPresenter extends PresenterWrapper<ModifyPswContract.View> implements ModifyPswContract.Presenter {

    public ModifyPswPresenter(Context context, ModifyPswContract.View view) {
        super(context, view);
    }

    @Override
    public void modifyPsw(ModifyPswRequest request) {
        mView.showLoading();
        add(mService.modifyPsw(request.params())
                .compose(this.<BaseResponse<UserInfo>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<UserInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> userInfoBaseResponse) {
                        // The event is the only success signal, so a screen that wants to react
                        // must be registered on EventBus.
                        EventBus.getDefault().post(new ModifyPswSuccessEvent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are printed and told to the view. No event is posted.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
