/*
 * Fetches a pending check's detail list and, separately, its goods-receiving code, passing each
 * decoded payload straight to the matching view callback. Both calls build their parameters with
 * request.params(), compose the service call with getTransformer and hand the subscription to add,
 * so the two can run independently and in any order.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.WaitCheckDetailContract;
import com.welmenix.weiquandriver.request.CustomDetailRequest;
import com.welmenix.weiquandriver.request.GoodsReceivingCodeRequest;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.SharePayInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Loads the detail list for a pending check and requests the goods-receiving code. Errors are
 * printed and reported to the view through onError.
 */
public class WaitCheckDetailPresenter extends PresenterWrapper<WaitCheckDetailContract.View> implements WaitCheckDetailContract.Presenter {
    public WaitCheckDetailPresenter(Context context, WaitCheckDetailContract.View view) {
        super(context, view);
    }

    @Override
    public void getWaitCheckDetail(CustomDetailRequest request) {
        // No loading indicator is shown here, but the error path still hides it; on success the
        // list is passed on unchanged, including a null data field.
        add(mService.getWaitCheckDetail(request.params()).compose(getTransformer()).subscribe(
                new SuccessConsumer<BaseResponse<List<CustomDetail>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<CustomDetail>> response) {
                        List<CustomDetail> customDetails = response.getData();
                        mView.getWaitCheckDetailSuccess(customDetails);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        // Every failure maps to code -1 and the same fixed network-error message,
                        // so the cause survives only in the printed stack trace.
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    @Override
    public void goodsReceivingCode(GoodsReceivingCodeRequest request) {
        // The indicator is shown before the request; the answer or a failure hides it.
        mView.showLoading();
        add(mService.goodsReceivingCode(request.params()).compose(getTransformer()).subscribe(
                new SuccessConsumer<BaseResponse<SharePayInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<SharePayInfo> response) {
                        // The share-pay info is handed over as is; this method does not hide the
                        // indicator on success.
                        SharePayInfo sharePayInfo = response.getData();
                        mView.goodsReceivingCodeSuccess(sharePayInfo);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
