/*
 * Fetches three lists from the shared service and hands each one to the view: complaint products,
 * inspection report entries and factories. Each method sends one request and then sends the result
 * to a single view callback. The request is built here, passed through getTransformer, and
 * subscribed with a SuccessConsumer for the data and a Consumer for failures. The Disposable that
 * subscribe returns goes to add. The calls share no state besides mView and mService, so they can
 * run in any order or at the same time.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.InspectionReportContract;
import com.welmenix.weiquandriver.event.ProductGoodsEntity;
import com.welmenix.weiquandriver.request.InspectionReportRequest;
import com.welmenix.weiquandriver.request.ProductListRequest;
import com.welmenix.weiquandriver.response.FactoryBean;

import io.reactivex.functions.Consumer;

import java.util.List;

public class InspectionReportPresenter extends PresenterWrapper<InspectionReportContract.View> implements InspectionReportContract.Presenter{
    public InspectionReportPresenter(Context context, InspectionReportContract.View view) {
        super(context, view);
    }

    /**
     * Sends the parameters of a new ProductListRequest, so the caller cannot pass any filter. The
     * list the server returns goes to the view unchanged.
     */
    @Override
    public void complaintProductList() {
        ProductListRequest request = new ProductListRequest();
        add(
                mService.complaintProductList(request.params())
                .compose(this.<BaseResponse<List<ProductGoodsEntity>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<ProductGoodsEntity>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProductGoodsEntity>> response) {
                        mView.complaintProductList(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are printed, then the loading ends and the view is told.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    /**
     * The caller builds the request, and only its params() map is sent. The returned list of
     * strings goes straight to view.inspectionReportInfo.
     */
    @Override
    public void inspectionReportInfo(InspectionReportRequest request) {
        add(
                mService.inspectionReportInfo(request.params())
                .compose(this.<BaseResponse<List<String>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<String>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<String>> response) {
                        mView.inspectionReportInfo(response.getData());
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
     * Calls getFactorys with no parameters. On success the factory list goes to onFactoryGet. None
     * of the three methods here shows loading first, but every failure path still calls
     * hideLoading before onError.
     */
    @Override
    public void getFactory() {
        add(
                mService.getFactorys()
                .compose(this.<BaseResponse<List<FactoryBean>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<FactoryBean>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<FactoryBean>> response) {
                        mView.onFactoryGet(response.getData());
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
