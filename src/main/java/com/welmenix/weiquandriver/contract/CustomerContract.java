/*
 * Pairs a customer-list presenter, whose request takes no arguments, with a view method that takes
 * a List of CustomerInfo.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.response.CustomerInfo;

import java.util.List;

public interface CustomerContract {

    interface View extends BaseView {
        void getCustomerListSuccess(List<CustomerInfo> infoList);
    }

    interface Presenter extends IClear {
        void getCustomerList();
    }
}
