package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.user.UserInfo;

/**
 * getInfo takes no arguments; the view receives a UserInfo from com.welmenix.user.
 */
public interface InfoContract {
    interface View extends BaseView {
        void getInfoSuccess(UserInfo userInfo);
    }

    interface Presenter extends IClear {
        void getInfo();
    }
}
