/*
 * Loads statistics for one month and passes the MonthStatisticsInfo from the response to
 * getMonthStatisticsSuccess. No loading is shown before the request, but the failure path still
 * calls hideLoading before onError.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.MonthStatisticsContract;
import com.welmenix.weiquandriver.request.MonthStatisticsRequest;
import com.welmenix.weiquandriver.response.MonthStatisticsInfo;

import io.reactivex.functions.Consumer;

public class MonthStatisticsPresenter extends PresenterWrapper<MonthStatisticsContract.View> implements MonthStatisticsContract.Presenter{

    public MonthStatisticsPresenter(Context context, MonthStatisticsContract.View view) {
        super(context, view);
    }

    @Override
    public void getMonthStatistics(MonthStatisticsRequest request) {
        // Only request.params() is sent. The way the month is encoded depends on
        // MonthStatisticsRequest.
        add(mService.getMonthStatistics(request.params())
                .compose(this.<BaseResponse<MonthStatisticsInfo>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<MonthStatisticsInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<MonthStatisticsInfo> monthStatisticsInfoBaseResponse) {
                        MonthStatisticsInfo result = monthStatisticsInfoBaseResponse.getData();
                        mView.getMonthStatisticsSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are printed, then the view is told through onError.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }
}
