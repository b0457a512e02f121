/*
 * Pairs a delivery-message presenter with its view. The presenter declares three no-argument
 * calls, while the view declares two callbacks: one takes a DeliverMsgResp and the other a String
 * message.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.response.DeliverMsgResp;

public interface DeliveryMsgContract {
    interface View extends BaseView {
        void deliveryMsgSuccess(DeliverMsgResp deliverMsgResp);

        void checkStartDisSuccess(String msg);
    }

    interface Presenter extends IClear {
        void deliveryMsg();

        void startDis();

        void checkStartDis();
    }
}
