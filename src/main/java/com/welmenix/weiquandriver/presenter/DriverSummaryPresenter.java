/*
 * Issues the driver's summary, pickup, return and vehicle stock requests through mService and
 * forwards each result to the matching success callback on the view. Every method follows one
 * pattern: the call's Observable goes through getTransformer, is subscribed with a SuccessConsumer
 * for the result and a Consumer for failures, and the subscription is handed to add. Only the two
 * json-posting calls show a loading indicator first, yet every failure path hides it and reports
 * the same fixed code and text, so the view cannot tell causes apart.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.DriverSummaryContract;
import com.welmenix.weiquandriver.request.TakeProductInfo;
import com.welmenix.weiquandriver.response.ReasonInfo;
import com.welmenix.weiquandriver.response.ReturnProductCombinedListInfo;
import com.welmenix.weiquandriver.response.ReturnProductInfo;
import com.welmenix.weiquandriver.response.TongjiData;
import com.welmenix.weiquandriver.response.VehicleInventoryListInfo;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the summary, pickup, return and vehicle stock screens. Results go to mView as
 * returned; failures are printed and reported to the view through onError.
 */
public class DriverSummaryPresenter extends PresenterWrapper<DriverSummaryContract.View> implements DriverSummaryContract.Presenter {

    /**
     * Passes context and view up to PresenterWrapper, from which mService, mView, add and
     * getTransformer used below are inherited.
     */
    public DriverSummaryPresenter(Context context, DriverSummaryContract.View view) {
        super(context, view);
    }

    /**
     * No loading indicator is shown for this request, though its failure path still calls
     * hideLoading; the result is a list of VehicleInventoryListInfo, each with its own product
     * list.
     */
    @Override
    public void getLoadsListCart(Map<String, Object> params) {
        // The endpoint takes no parameters, so params is not sent.
        add(mService.getLoadsListCart()
                .compose(this.<BaseResponse<List<VehicleInventoryListInfo>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<VehicleInventoryListInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<VehicleInventoryListInfo>> response) {
                        // getData() is forwarded without a null check, so the view receives null
                        // if the response carries no data.
                        mView.getLoadsListCartSuccess(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure handler hides loading before reporting, so an indicator
                        // started elsewhere is cleared too; the code -1 and message are the same
                        // for every kind of throwable.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    /**
     * param is forwarded unchanged to driverSummarys; the TongjiData result carries the
     * unsigned-ticket count, an expiration value and the summary rows.
     */
    @Override
    public void getDriverSummary(Map<String, Object> param) {
        add(mService.driverSummarys(param)
                .compose(this.<BaseResponse<TongjiData>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<TongjiData>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<TongjiData> response) {
                        mView.getDriverSummarySuccess(response.getData());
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

    /**
     * Takes no input and returns the return reasons as ReasonInfo key and value pairs, with no
     * loading indicator shown.
     */
    @Override
    public void deliveryReasons() {
        add(mService.deliveryReasons()
                .compose(this.<BaseResponse<List<ReasonInfo>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<ReasonInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<ReasonInfo>> response) {
                        mView.deliveryReasonsSuccess(response.getData());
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

    /**
     * json is the JSON array of return lines, sent as the json field.
     */
    @Override
    public void deliveryReturnProduct(String json) {
        // Loading is shown before subscribing so it covers the whole post; onSuccess below does
        // not hide it itself.
        mView.showLoading();
        add(mService.deliveryReturnProduct(json)
                .compose(this.<BaseResponse<Object>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<Object>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        // The response body is ignored, so success carries no data to the view.
                        mView.deliveryReturnProductSuccess();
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

    /**
     * Requests the pickup list; note that the view callback is takeProductListSuccess, and the
     * TakeProductInfo it gets holds a deliveryDetailId plus rows shaped like vehicle stock items.
     */
    @Override
    public void takeDeliveryList(Map<String, Object> params) {
        add(mService.takeDeliveryList(params)
                .compose(this.<BaseResponse<TakeProductInfo>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<TakeProductInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<TakeProductInfo> response) {
                        mView.takeProductListSuccess(response.getData());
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

    /**
     * json is the JSON array of the chosen return lines, sent as the json field.
     */
    @Override
    public void returnProductCombined(String json) {
        // Shows loading like deliveryReturnProduct, but the reply is a list of merged return rows
        // that share every field of ReturnProduct.ListBean.
        mView.showLoading();
        add(mService.returnProductCombined(json)
                .compose(this.<BaseResponse<List<ReturnProductCombinedListInfo>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<ReturnProductCombinedListInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<ReturnProductCombinedListInfo>> response) {
                        mView.returnProductCombinedSuccess(response.getData());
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

    /**
     * Fetches returns split into the not and stay lists of ReturnProductInfo; params goes through
     * unchanged and no loading indicator is shown.
     */
    @Override
    public void returnProductList(Map<String, Object> params) {
        add(mService.returnProductList(params)
                .compose(this.<BaseResponse<ReturnProductInfo>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<ReturnProductInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<ReturnProductInfo> response) {
                        mView.returnProductListSuccess(response.getData());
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
