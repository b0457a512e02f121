/*
 * Loads goods matching a GoodsListRequest and creates an order from a CreateOrderRequest,
 * returning SharePayInfo to the view. Each call shows loading first, sends request.params()
 * through mService with getTransformer(), and hands its subscription to add(). Both fail the same
 * way: they log the stack trace, hide loading, and call onError with code -1 and a fixed
 * network-error message.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.GoodsContract;
import com.welmenix.weiquandriver.request.CreateOrderRequest;
import com.welmenix.weiquandriver.request.GoodsListRequest;
import com.welmenix.weiquandriver.response.GoodsInfo;
import com.welmenix.weiquandriver.response.SharePayInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GoodsPresenter extends PresenterWrapper<GoodsContract.View> implements GoodsContract.Presenter {

    public GoodsPresenter(Context mContext, GoodsContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getGoodsList(GoodsListRequest request) {
        mView.showLoading();
        add(mService.getGoodsList(request.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<GoodsInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<GoodsInfo>> baseResponse) {
                        List<GoodsInfo> list = baseResponse.getData();
                        // The goods list is passed along as received, so an empty result is left
                        // for the view to handle.
                        mView.getGoodsListSuccess(list);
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
    public void creatOrder(CreateOrderRequest request) {

        mView.showLoading();
        // The request is only read through params() here; the SharePayInfo in the response is the
        // only data the view receives.
        add(mService.creatOrder(request.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<SharePayInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<SharePayInfo> baseResponse) {
                        SharePayInfo result = baseResponse.getData();
                        mView.creatOrderSuccess(result);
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
