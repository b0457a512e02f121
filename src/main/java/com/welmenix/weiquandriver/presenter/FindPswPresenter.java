/*
 * Submits a password-recovery request built from FindPswRequest.params() and tells the view when
 * it succeeds.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.user.UserInfo;
import com.welmenix.weiquandriver.contract.FindPswContract;
import com.welmenix.weiquandriver.request.FindPswRequest;

import io.reactivex.functions.Consumer;

public class FindPswPresenter extends PresenterWrapper<FindPswContract.View> implements FindPswContract.Presenter {

    public FindPswPresenter(Context mContext, FindPswContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void findPsw(FindPswRequest request) {
        // Loading is raised before the call, and the error path hides it again.
        mView.showLoading();
        add(mService.findPsw(request.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<UserInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> baseResponse) {
                        // The UserInfo in the response is never read; success is signalled without
                        // any data.
                        mView.findPswSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure produces the same code -1 and fixed network-error message.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
