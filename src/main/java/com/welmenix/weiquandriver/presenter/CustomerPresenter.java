/*
 * Fetches the customer list from mService and hands it to a CustomerContract view. The call goes
 * through getTransformer(), and add() receives the Disposable from subscribe. Success is routed
 * through a SuccessConsumer bound to the view, and failure through a plain Consumer.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.CustomerContract;
import com.welmenix.weiquandriver.response.CustomerInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CustomerPresenter extends PresenterWrapper<CustomerContract.View> implements CustomerContract.Presenter {

    public CustomerPresenter(Context mContext, CustomerContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getCustomerList() {
        add(mService.getCustomerList()
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<CustomerInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<CustomerInfo>> baseResponse) {
                        // The list is forwarded exactly as received, so an empty or missing list
                        // reaches the view unchanged.
                        List<CustomerInfo> list = baseResponse.getData();
                        mView.getCustomerListSuccess(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Whatever the exception, the view gets code -1 and the same fixed
                        // network-error message after hideLoading.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
