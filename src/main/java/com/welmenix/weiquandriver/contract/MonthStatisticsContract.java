/*
 * Pairs a presenter taking a MonthStatisticsRequest with a view method that receives a single
 * MonthStatisticsInfo for the requested month.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.MonthStatisticsRequest;
import com.welmenix.weiquandriver.response.MonthStatisticsInfo;

public interface MonthStatisticsContract {
    interface View extends BaseView {
        void getMonthStatisticsSuccess(MonthStatisticsInfo info);
    }

    interface Presenter extends IClear {
        void getMonthStatistics(MonthStatisticsRequest request);
    }
}
