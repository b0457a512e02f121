/*
 * Pairs a presenter for pending-check order details with its view. A CustomDetailRequest fetches a
 * List of CustomDetail, and a GoodsReceivingCodeRequest yields a SharePayInfo for the view.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.CustomDetailRequest;
import com.welmenix.weiquandriver.request.GoodsReceivingCodeRequest;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.SharePayInfo;

import java.util.List;

public interface WaitCheckDetailContract {
    interface View extends BaseView {
        void getWaitCheckDetailSuccess(List<CustomDetail> detailList);

        void goodsReceivingCodeSuccess(SharePayInfo info);
    }

    interface Presenter extends IClear {
        void getWaitCheckDetail(CustomDetailRequest request);

        /**
         * The view's goodsReceivingCodeSuccess receives a SharePayInfo, the same type
         * GoodsContract's creatOrderSuccess uses.
         */
        void goodsReceivingCode(GoodsReceivingCodeRequest request);
    }
}
