/*
 * Runs three calls for the repair-delivery screen: loading a page of customers, adding a remark,
 * and submitting a repair. Each call is independent, goes through the shared transformer, and
 * reports success through its own view method. Every failure prints the error, hides loading and
 * calls onError with code -1. Only the remark and repair calls show loading before the request, so
 * the list call relies on the view to manage its own loading state.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.RepairDeliveryListContract;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.request.RepairRequest;
import com.welmenix.weiquandriver.response.CustomerInfo;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class RepairDeliveryListPresenter extends PresenterWrapper<RepairDeliveryListContract.View> implements RepairDeliveryListContract.Presenter{

    public RepairDeliveryListPresenter(Context context, RepairDeliveryListContract.View view) {
        super(context, view);
    }

    @Override
    public void getRepairDeliveryList(PageRequest request) {
        // Only params() of the PageRequest is sent, and the customer list from the response goes
        // to getRepairDeliveryListSuccess as returned.
        add(mService.getRepairDelivery(request.params())
                .compose(this.<BaseResponse<List<CustomerInfo>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<CustomerInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<CustomerInfo>> listCustomerInfoBaseResponse) {
                        List<CustomerInfo> result = listCustomerInfoBaseResponse.getData();
                        mView.getRepairDeliveryListSuccess(result);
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
    public void updateRemark(HashMap params) {
        mView.showLoading();
        // The raw HashMap goes to the service unchanged, with no check on its keys.
        add(mService.updateRemark(params)
                .compose(this.<BaseResponse<String>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<String>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        // The server's string data is ignored. The view always gets this fixed
                        // success text.
                        mView.updateRemarkSuccess("添加备注成功！");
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
    public void repair(RepairRequest request) {
        mView.showLoading();
        add(mService.repair(request.params())
                .compose(this.<BaseResponse<String>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<String>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        // The returned string is ignored. The view is only told that the repair
                        // succeeded.
                        mView.repairSuccess();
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
