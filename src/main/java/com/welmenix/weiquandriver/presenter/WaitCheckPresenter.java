/*
 * Requests one page of pending checks, with paging taken from request.params(), and hands the
 * returned customer list to getWaitChecksSuccess.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.WaitCheckContract;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.CustomerInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Loads a page of pending checks described by the PageRequest. Errors are printed and reported to
 * the view through onError.
 */
public class WaitCheckPresenter extends PresenterWrapper<WaitCheckContract.View> implements WaitCheckContract.Presenter {
    public WaitCheckPresenter(Context context, WaitCheckContract.View view) {
        super(context, view);
    }

    @Override
    public void getWaitChecks(PageRequest request) {
        // No loading indicator is shown here, though a failure hides one; the subscription is
        // handed to add.
        add(mService.getWaitChecks(request.params()).compose(getTransformer()).subscribe(
                new SuccessConsumer<BaseResponse<List<CustomerInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<CustomerInfo>> response) {
                        // The page's list is passed through without filtering, so an empty or null
                        // data field reaches the view unchanged.
                        List<CustomerInfo> customerInfos = response.getData();
                        mView.getWaitChecksSuccess(customerInfos);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        // Failure reports code -1 with a fixed network-error message regardless of
                        // cause.
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
