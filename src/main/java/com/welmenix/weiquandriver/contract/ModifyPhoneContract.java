/*
 * Pairs a presenter taking a ModifyPhoneRequest with a View that adds no methods to BaseView.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.ModifyPhoneRequest;

public interface ModifyPhoneContract {
    interface View extends BaseView {

    }

    interface Presenter extends IClear {
        void modifyPhone(ModifyPhoneRequest request);
    }
}
