/*
 * Pairs the pending-dispatch list presenter with its view. It covers two paged order lists, remark
 * updates, clock-in, starting work and completing delivery with coordinates, OCR of pictures,
 * address change requests with images, and lookup of regions by code and level. Each of the nine
 * presenter methods has a corresponding view callback.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.ApplyNewAddressRequest;
import com.welmenix.weiquandriver.request.ClockRequest;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.DeliveryCompleteInfo;
import com.welmenix.weiquandriver.response.OcrResultData;
import com.welmenix.weiquandriver.response.ProvinceInfo;

import java.util.HashMap;
import java.util.List;

public interface WaitDispatListContract {
    interface View extends BaseView {
        void getWaitDispatListSuccess(List<CustomerInfo> waitDispatList);

        void getWaitDeliveryListSuccess(List<CustomerInfo> waitDeliveryList);

        void updateRemarkSuccess(String message);

        void clockSuccess(ClockResultInfo info);

        void startWorkSuccess();

        void deliveryCompleteSuccess(DeliveryCompleteInfo info);

        /**
         * The tag passed to ocrPicData comes back here beside the OcrResultData, giving a way to
         * match a result to its request.
         */
        void ocrPicDataSuccess(String tag, OcrResultData resultData);

        void applySuccess();

        /**
         * The level given to getProvinceInfo comes back here alongside the List of ProvinceInfo.
         */
        void onProvinceSuccess(int level, List<ProvinceInfo> provinceEntities);
    }

    interface Presenter extends IClear {
        void getWaitDispatList(PageRequest request);

        void getWaitDeliveryList(PageRequest request);

        /**
         * A raw HashMap, so the signature constrains neither keys nor values.
         */
        void updateRemark(HashMap requestMap);

        void clock(ClockRequest request);

        /**
         * Latitude and longitude are passed as separate doubles, in that order, the same as for
         * deliveryComplete.
         */
        void startWork(double latitude, double longitude);

        void deliveryComplete(double latitude, double longitude);

        void ocrPicData(String tag, List<String> paths);

        /**
         * Takes the ApplyNewAddressRequest together with a list of image path strings.
         */
        void applyNewAddress(ApplyNewAddressRequest request, List<String> imgList);

        /**
         * The code selects the region to look up, and the level comes back through
         * onProvinceSuccess.
         */
        void getProvinceInfo(String code, int level);
    }
}
