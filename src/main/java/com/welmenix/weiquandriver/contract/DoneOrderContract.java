/*
 * Pairs a presenter for completed orders with its view. A PageRequest fetches the orders, which
 * the view receives as a List of CustomerInfo.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.ClockRequest;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomerInfo;

import java.util.List;

public interface DoneOrderContract {
    interface View extends BaseView {
        void getDoneOrdersSuccess(List<CustomerInfo> doneOrderInfos);

        void clockSuccess(ClockResultInfo info);
    }

    interface Presenter extends IClear {
        void getDoneOrders(PageRequest request);

        /**
         * A ClockRequest goes in here, and the view's clockSuccess receives a ClockResultInfo.
         */
        void clock(ClockRequest request);
    }
}
