/*
 * Pairs a no-argument day-statistics presenter call with a view method that takes a single
 * DayStatisticsInfo.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.response.DayStatisticsInfo;

public interface DayStatisticsContract {
    interface View extends BaseView {
        void getDayStatisticsSuccess(DayStatisticsInfo info);
    }

    interface Presenter extends IClear {
        void getDayStatistics();
    }
}
