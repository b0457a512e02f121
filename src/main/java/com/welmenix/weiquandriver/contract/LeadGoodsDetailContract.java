/*
 * Pairs a goods-pickup presenter with its view. It covers submitting a pickup, looking up a device
 * id by car number and requesting a phone code. Each of the three view callbacks receives nothing
 * except getDeviceIdSuccess, which receives a String.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface LeadGoodsDetailContract {
    interface View extends BaseView {
        void takeProductSuccess();

        void getDeviceIdSuccess(String deviceId);

        void sendMsgSuccess();
    }

    interface Presenter extends IClear {
        void takeProduct(Map<String, Object> map,List<String> path);

        void getDeviceId(String carNo);

        /**
         * An overload of takeProduct that takes two File objects instead of a list of path
         * strings.
         */
        void takeProduct(Map<String, Object> map,File file,File secondFile);

        void getTelCode(Map<String, Object> map);
    }
}
