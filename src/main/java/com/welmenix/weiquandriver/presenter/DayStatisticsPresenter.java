/*
 * Requests day statistics from mService and forwards the single DayStatisticsInfo object in the
 * response to the view. Errors are turned into a hideLoading plus onError callback.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.DayStatisticsContract;
import com.welmenix.weiquandriver.response.DayStatisticsInfo;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class DayStatisticsPresenter extends PresenterWrapper<DayStatisticsContract.View> implements DayStatisticsContract.Presenter {

    public DayStatisticsPresenter(Context mContext, DayStatisticsContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getDayStatistics() {
        // The empty HashMap means this request sends no parameters of its own.
        add(mService.getDayStatistics(new HashMap<>())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<DayStatisticsInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<DayStatisticsInfo> baseResponse) {
                        DayStatisticsInfo result = baseResponse.getData();
                        mView.getDayStatisticsSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The stack trace goes to the log, loading is cleared and the view gets
                        // code -1 with a fixed network-error message, whatever the exception.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
