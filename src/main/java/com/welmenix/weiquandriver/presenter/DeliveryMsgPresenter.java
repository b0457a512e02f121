/*
 * Drives three separate delivery calls for one view: fetching the delivery message, checking
 * whether delivery may start, and starting it. Each one builds an mService observable, applies
 * getTransformer(), and registers the subscription with add(). No call uses another's result, and
 * nothing here enforces an order between them. All three fail the same way: they log the error,
 * hide loading and report code -1 with a fixed network-error message.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.DeliveryMsgContract;
import com.welmenix.weiquandriver.response.DeliverMsgResp;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class DeliveryMsgPresenter extends PresenterWrapper<DeliveryMsgContract.View> implements DeliveryMsgContract.Presenter {

    public DeliveryMsgPresenter(Context mContext, DeliveryMsgContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void deliveryMsg() {

        // No parameters are passed, and the DeliverMsgResp payload goes to the view as it is.
        add(mService.deliveryMsg()
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<DeliverMsgResp>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<DeliverMsgResp> baseResponse) {
                        mView.deliveryMsgSuccess(baseResponse.getData());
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
    public void checkStartDis() {
        // The check answers with a String payload, which the view receives unchanged; this method
        // does not parse it.
        add(mService.checkStartDis(new HashMap<>())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<String>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        mView.checkStartDisSuccess(baseResponse.getData());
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
    public void startDis() {
        // Like checkStartDis, this call sends an empty parameter map.
        add(mService.startDis(new HashMap<>())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse>(mView) {
                    // The empty onSuccess means a successful start leaves the view untouched here;
                    // only a failure produces a callback from this method.
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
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
