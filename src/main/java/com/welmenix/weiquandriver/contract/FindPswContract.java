/*
 * Pairs a presenter taking a FindPswRequest with a view callback that carries no data.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.FindPswRequest;

public interface FindPswContract {
    interface View extends BaseView {
        void findPswSuccess();
    }

    interface Presenter extends IClear {
        void findPsw(FindPswRequest request);
    }
}
