/*
 * Sends the login form to the server and, on success, stores the returned user in UserInfoManager
 * and then broadcasts a LoginEvent on the default EventBus. The view itself is told only of the
 * loading state and of failures, so screens that react to a login must subscribe to the event. A
 * failed call leaves the stored user as it was and posts nothing.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.user.UserInfo;
import com.welmenix.user.UserInfoManager;
import com.welmenix.weiquandriver.contract.LoginContract;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.request.LoginRequest;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs the driver in. Success is reported only through LoginEvent.
 */
public class LoginPresenter extends PresenterWrapper<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(Context context, LoginContract.View view) {
        super(context, view);
    }

    /**
     * request.params() builds the map sent to mService.login, so the request object must be filled
     * in before this is called.
     */
    @Override
    public void login(LoginRequest request) {
        // Loading is shown here, but onSuccess below never hides it; only the failure path calls
        // hideLoading.
        mView.showLoading();
        add(mService.login(request.params())
                .compose(this.<BaseResponse<UserInfo>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<UserInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> userInfoBaseResponse) {
                        // LoginEvent handlers read the stored user, so it is saved first.
                        UserInfoManager.getInstance().setUserInfo(userInfoBaseResponse.getData());
                        EventBus.getDefault().post(new LoginEvent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure ends here with the generic network message; no LoginEvent is
                        // posted, so event listeners only ever hear of successful logins.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
