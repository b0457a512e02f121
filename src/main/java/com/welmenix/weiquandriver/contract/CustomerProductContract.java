/*
 * Pairs a presenter that takes a CustomerProductRequest with a view method that accepts a List of
 * CustomerProductInfo. View extends BaseView and Presenter extends IClear.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.CustomerProductRequest;
import com.welmenix.weiquandriver.response.CustomerProductInfo;

import java.util.List;

public interface CustomerProductContract {

    interface View extends BaseView {
        void getCustomerProductsSuccess(List<CustomerProductInfo> infoList);
    }

    interface Presenter extends IClear {
        void getCustomerProducts(CustomerProductRequest request);
    }
}
