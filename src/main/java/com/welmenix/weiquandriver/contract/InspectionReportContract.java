/*
 * Pairs an inspection-report view that has three callbacks with a presenter of three methods.
 * Unlike the other presenters in this package, this Presenter extends nothing, not even IClear.
 * Only inspectionReportInfo takes an argument, an InspectionReportRequest.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.weiquandriver.event.ProductGoodsEntity;
import com.welmenix.weiquandriver.request.InspectionReportRequest;
import com.welmenix.weiquandriver.response.FactoryBean;

import java.util.List;

public interface InspectionReportContract {
    interface View extends BaseView{
        void onFactoryGet(List<FactoryBean> data);
        /**
         * The report result comes back as a plain List of String.
         */
        void inspectionReportInfo(List<String> data);
        void complaintProductList(List<ProductGoodsEntity> data);
    }

    interface Presenter{
        void getFactory();
        void inspectionReportInfo(InspectionReportRequest request);
        void complaintProductList();
    }
}
