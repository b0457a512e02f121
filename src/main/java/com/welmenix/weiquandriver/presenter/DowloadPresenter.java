/*
 * Asks mService.getVersions for the download information described by a DowloadRequest and passes
 * the resulting DowloadEntity to the view.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.DowloadContract;
import com.welmenix.weiquandriver.response.DowloadEntity;
import com.welmenix.weiquandriver.response.DowloadRequest;

import io.reactivex.functions.Consumer;

public class DowloadPresenter extends PresenterWrapper<DowloadContract.View> implements DowloadContract.Presenter {

    public DowloadPresenter(Context mContext, DowloadContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getDowload(DowloadRequest request) {
        // No loading indicator is shown. On failure only the stack trace is printed, and the view
        // gets neither hideLoading nor onError, so a failed request stays silent to the user.
        add(mService.getVersions(request.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<DowloadEntity>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<DowloadEntity> baseResponse) {
                        DowloadEntity entity = baseResponse.getData();
                        mView.getDowloadSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }
}
