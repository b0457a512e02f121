/*
 * Lists done orders page by page and records a clock action for a customer. getDoneOrders turns a
 * PageRequest into params and passes back a CustomerInfo list. clock shows loading, posts the
 * ClockRequest params, and tags the returned ClockResultInfo with the request's customerCode
 * before handing it to the view. A failure in either call ends in hideLoading and an onError with
 * code -1.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.DoneOrderContract;
import com.welmenix.weiquandriver.request.ClockRequest;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomerInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DoneOrderPresenter extends PresenterWrapper<DoneOrderContract.View> implements DoneOrderContract.Presenter {

    public DoneOrderPresenter(Context mContext, DoneOrderContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getDoneOrders(PageRequest request) {
        add(mService.getDoneOrders(request.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<CustomerInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<CustomerInfo>> baseResponse) {
                        List<CustomerInfo> list = baseResponse.getData();
                        // The page of CustomerInfo goes to the view as received; this method keeps
                        // no paging state.
                        mView.getDoneOrdersSuccess(list);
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

    @Override
    public void clock(final ClockRequest clockRequest) {
        mView.showLoading();
        add(mService.clock(clockRequest.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<ClockResultInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<ClockResultInfo> baseResponse) {
                        ClockResultInfo result = baseResponse.getData();
                        // The customer code is copied from the request onto the result, so the
                        // view can tell which customer the clock result belongs to.
                        result.setCustomerCode(clockRequest.customerCode);
                        mView.clockSuccess(result);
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
