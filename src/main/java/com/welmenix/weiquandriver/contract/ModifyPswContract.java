/*
 * Pairs a presenter taking a ModifyPswRequest with a View that adds no methods to BaseView.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.ModifyPswRequest;

public interface ModifyPswContract {
    interface View extends BaseView {

    }

    interface Presenter extends IClear {
        void modifyPsw(ModifyPswRequest request);
    }
}
