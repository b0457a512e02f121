/*
 * Pairs a presenter that takes a PageRequest for pending-check orders with a view method receiving
 * a List of CustomerInfo.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.CustomerInfo;

import java.util.List;

public interface WaitCheckContract {
    interface View extends BaseView {
        void getWaitChecksSuccess(List<CustomerInfo> waitCheckInfos);
    }

    interface Presenter extends IClear {
        void getWaitChecks(PageRequest request);
    }
}
