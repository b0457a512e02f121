/*
 * Pairs a presenter for completed-order details with its view. Fetching details takes a
 * CustomDetailRequest, and the view method accepts a List of CustomDetail.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.CustomDetailRequest;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.response.CustomDetail;

import java.util.List;

public interface DoneDetailContract {
    interface View extends BaseView {
        void getDoneDetailSuccess(List<CustomDetail> doneDetailList);

        void entryBatchNoSuccess();
    }

    interface Presenter extends IClear {
        void getDoneDetail(CustomDetailRequest request);

        /**
         * Takes an EntryBatchNoRequest; the view's entryBatchNoSuccess carries no data.
         */
        void entryBatchNo(EntryBatchNoRequest request);
    }
}
