/*
 * Requests a verification code and calls sendCodeSuccess when the server answers. The response is
 * typed as UserInfo, but its data is never read. No loading is shown before the request, yet the
 * failure path calls hideLoading and then onError with code -1.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.user.UserInfo;
import com.welmenix.weiquandriver.contract.SendCodeContract;
import com.welmenix.weiquandriver.request.SendCodeRequest;

import io.reactivex.functions.Consumer;

public class SendCodePresenter extends PresenterWrapper<SendCodeContract.View> implements SendCodeContract.Presenter {

    public SendCodePresenter(Context context, SendCodeContract.View view) {
        super(context, view);
    }

    @Override
    public void sendCode(SendCodeRequest request) {
        // Only request.params() is sent. The target number and code type come from
        // SendCodeRequest.
        add(mService.sendCode(request.params())
                .compose(this.<BaseResponse<UserInfo>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<UserInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> userInfoBaseResponse) {
                        mView.sendCodeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are printed, then the view is told through onError.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
