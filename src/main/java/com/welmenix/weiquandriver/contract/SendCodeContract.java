/*
 * Pairs a presenter taking a SendCodeRequest with a view callback that carries no data.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.SendCodeRequest;

public interface SendCodeContract {
    interface View extends BaseView {
        void sendCodeSuccess();
    }

    interface Presenter extends IClear {
        void sendCode(SendCodeRequest request);
    }
}
