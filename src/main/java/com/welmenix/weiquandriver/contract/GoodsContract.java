/*
 * Pairs a goods presenter with its view. A GoodsListRequest fetches a List of GoodsInfo for the
 * view.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.CreateOrderRequest;
import com.welmenix.weiquandriver.request.GoodsListRequest;
import com.welmenix.weiquandriver.response.GoodsInfo;
import com.welmenix.weiquandriver.response.SharePayInfo;

import java.util.List;

public interface GoodsContract {
    interface View extends BaseView {
        void getGoodsListSuccess(List<GoodsInfo> infoList);

        void creatOrderSuccess(SharePayInfo info);
    }

    interface Presenter extends IClear {
        void getGoodsList(GoodsListRequest request);

        /**
         * The name is spelled creatOrder here and in the view's creatOrderSuccess. The view's
         * callback receives a SharePayInfo.
         */
        void creatOrder(CreateOrderRequest request);
    }
}
