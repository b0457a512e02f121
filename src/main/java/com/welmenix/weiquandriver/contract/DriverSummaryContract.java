/*
 * Pairs a driver-summary presenter with its view, seven methods on each side. Most presenter calls
 * take a Map<String, Object> of parameters, two take a JSON string, and deliveryReasons takes
 * nothing. View callbacks receive lists or single objects, and deliveryReturnProductSuccess
 * receives no data.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.TakeProductInfo;
import com.welmenix.weiquandriver.response.ReasonInfo;
import com.welmenix.weiquandriver.response.ReturnProductCombinedListInfo;
import com.welmenix.weiquandriver.response.ReturnProductInfo;
import com.welmenix.weiquandriver.response.TongjiData;
import com.welmenix.weiquandriver.response.VehicleInventoryListInfo;

import java.util.List;
import java.util.Map;

public interface DriverSummaryContract {
    interface View extends BaseView {
        void getLoadsListCartSuccess(List<VehicleInventoryListInfo> data);

        void getDriverSummarySuccess(TongjiData data);

        void deliveryReasonsSuccess(List<ReasonInfo> data);

        void deliveryReturnProductSuccess();

        /**
         * TakeProductInfo comes from the request package even though the view receives it here as
         * a result.
         */
        void takeProductListSuccess( TakeProductInfo  data);

        void returnProductCombinedSuccess( List<ReturnProductCombinedListInfo> data);

        void returnProductListSuccess(ReturnProductInfo data);
    }

    interface Presenter extends IClear {
        /**
         * The key names and value types this map must hold are not fixed by the signature.
         */
        void getLoadsListCart(Map<String, Object> params);

        void getDriverSummary(Map<String, Object> param);

        void deliveryReasons();

        /**
         * The payload is a ready-built JSON string, not a typed request object;
         * returnProductCombined works the same way.
         */
        void deliveryReturnProduct(String json);

        void takeDeliveryList(Map<String, Object> params);

        void returnProductCombined(String json);

        void returnProductList(Map<String, Object> params);
    }
}
