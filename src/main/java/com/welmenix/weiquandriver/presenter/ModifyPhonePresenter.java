/*
 * Submits a phone number change. On success it logs the user out instead of updating the view: it
 * clears stored user data and posts a NeedLoginAgainEvent on the default EventBus. The view gets
 * no success callback, and hideLoading is only called on failure.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.user.UserInfo;
import com.welmenix.user.UserInfoManager;
import com.welmenix.weiquandriver.contract.ModifyPhoneContract;
import com.welmenix.weiquandriver.event.NeedLoginAgainEvent;
import com.welmenix.weiquandriver.request.ModifyPhoneRequest;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhonePresenter extends PresenterWrapper<ModifyPhoneContract.View> implements ModifyPhoneContract.Presenter {

    public ModifyPhonePresenter(Context context, ModifyPhoneContract.View view) {
        super(context, view);
    }

    @Override
    public void modifyPhone(ModifyPhoneRequest request) {
        mView.showLoading();
        add(mService.modifyPhone(request.params())
                .compose(this.<BaseResponse<UserInfo>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<UserInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> userInfoBaseResponse) {
                        // User data is cleared before the event is posted, so any subscriber that
                        // reacts to the event sees no stored user.
                        UserInfoManager.getInstance().clearData();
                        EventBus.getDefault().post(new NeedLoginAgainEvent());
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
