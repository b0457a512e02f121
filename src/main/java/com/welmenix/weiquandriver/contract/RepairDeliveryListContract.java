/*
 * Pairs a repair-delivery presenter with its view. A PageRequest fetches a List of CustomerInfo, a
 * RepairRequest submits a repair, and a remark update is sent as a map.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.request.RepairRequest;
import com.welmenix.weiquandriver.response.CustomerInfo;

import java.util.HashMap;
import java.util.List;

public interface RepairDeliveryListContract {
    interface View extends BaseView {
        void getRepairDeliveryListSuccess(List<CustomerInfo> customerInfos);

        void repairSuccess();

        /**
         * The callback hands a success message to the view.
         */
        void updateRemarkSuccess(String message);
    }

    interface Presenter extends IClear {
        void getRepairDeliveryList(PageRequest request);

        void repair(RepairRequest request);

        /**
         * The map is a raw HashMap, so the signature constrains neither key nor value types; the
         * same raw form appears in WaitDispatListContract.
         */
        void updateRemark(HashMap requestMap);
    }
}
