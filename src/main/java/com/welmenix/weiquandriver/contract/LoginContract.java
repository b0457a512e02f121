/*
 * Pairs a presenter taking a LoginRequest with a View that declares nothing beyond what BaseView
 * provides.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.LoginRequest;

public interface LoginContract {
    interface View extends BaseView {

    }

    interface Presenter extends IClear {
        void login(LoginRequest request);
    }
}
