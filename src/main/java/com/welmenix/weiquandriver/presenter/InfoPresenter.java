/*
 * Refreshes the signed-in user's profile. It fetches UserInfo with an empty parameter map and
 * stores it in the UserInfoManager singleton. It then passes the profile to the view and
 * broadcasts a RefreshUserInfoEvent so other listeners can reread the stored profile.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.user.UserInfo;
import com.welmenix.user.UserInfoManager;
import com.welmenix.weiquandriver.contract.InfoContract;
import com.welmenix.weiquandriver.event.RefreshUserInfoEvent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class InfoPresenter extends PresenterWrapper<InfoContract.View> implements InfoContract.Presenter {

    public InfoPresenter(Context mContext, InfoContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getInfo() {
        mView.showLoading();
        add(mService.getInfo(new HashMap<>())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<UserInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> baseResponse) {
                        UserInfo result = baseResponse.getData();
                        // A null payload leaves the stored profile unchanged, yet the view still
                        // receives null and the event is still posted.
                        if (result != null) {
                            // 保留当前登录的token
                            result.setToken(UserInfoManager.getInstance().getUserInfo().getToken());
                            // The fresh object replaces the stored one wholesale, which is why the
                            // token is copied onto it first; otherwise the stored token would be
                            // whatever the response carries.
                            UserInfoManager.getInstance().setUserInfo(result);
                        }
                        mView.getInfoSuccess(result);
                        // The event is posted after storing, so listeners that read
                        // UserInfoManager see the new profile.
                        EventBus.getDefault().post(new RefreshUserInfoEvent());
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
