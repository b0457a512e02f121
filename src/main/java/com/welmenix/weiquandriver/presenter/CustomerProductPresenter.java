/*
 * Loads the products for one customer and passes the returned list to the view. The request's
 * params() map is sent through mService, and the subscription is handed to add(). Any failure
 * becomes a hideLoading plus onError callback.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.CustomerProductContract;
import com.welmenix.weiquandriver.request.CustomerProductRequest;
import com.welmenix.weiquandriver.response.CustomerProductInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CustomerProductPresenter extends PresenterWrapper<CustomerProductContract.View>
        implements CustomerProductContract.Presenter {

    public CustomerProductPresenter(Context mContext, CustomerProductContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getCustomerProducts(CustomerProductRequest request) {
        // Loading is raised before subscribing so it stays up for the whole request, and the error
        // handler below clears it again.
        mView.showLoading();
        add(mService.getCustomerProducts(request.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<CustomerProductInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<CustomerProductInfo>> baseResponse) {
                        List<CustomerProductInfo> list = baseResponse.getData();
                        // The list goes to the view without filtering or a null check.
                        mView.getCustomerProductsSuccess(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure, network or otherwise, reaches the view as code -1 with
                        // the same fixed network-error text.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
