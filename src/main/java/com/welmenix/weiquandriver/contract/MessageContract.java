/*
 * Pairs a message presenter taking a PageRequest with a view method that receives a List of
 * MessageInfo.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.MessageInfo;

import java.util.List;

public interface MessageContract {
    interface View extends BaseView {
        void getMessageSuccess(List<MessageInfo> data);
    }

    interface Presenter extends IClear {
        void getMessage(PageRequest request);
    }
}
