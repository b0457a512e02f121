/*
 * Pairs a no-argument presenter call with a view method that takes a single ListCount.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.response.ListCount;

public interface ListCountContract {
    interface View extends BaseView {
        void getListQuantitySuccess(ListCount listCount);
    }

    interface Presenter extends IClear {
        void getListQuantity();
    }
}
