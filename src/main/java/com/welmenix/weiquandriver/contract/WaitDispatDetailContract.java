/*
 * Pairs the dispatch-detail presenter with its view. It covers fetching one WaitDispatDetailBo,
 * entering and checking batch numbers, and confirming receipt either with or without images. The
 * presenter declares six methods and the view four callbacks.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseResponse;
import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.CheckBatchNoRequest;
import com.welmenix.weiquandriver.request.ConfirmationServiceRequest;
import com.welmenix.weiquandriver.request.CustomDetailRequest;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.request.GoodsReceivingCodeRequest;
import com.welmenix.weiquandriver.response.SharePayInfo;
import com.welmenix.weiquandriver.response.WaitDispatDetailBo;

import java.util.List;

public interface WaitDispatDetailContract {
    interface View extends BaseView {
        void getWaitDispatDetailSuccess(WaitDispatDetailBo detail);

        void entryBatchNoSuccess();

        /**
         * Receives the raw BaseResponse instead of an extracted payload, so the view must read the
         * result from it.
         */
        void checkBatchNoSuccess(BaseResponse response);

        void confirmReceiptSuccess(SharePayInfo info);
    }

    interface Presenter extends IClear {
        void getWaitDispatDetail(CustomDetailRequest request);

        void entryBatchNo(EntryBatchNoRequest request);

        void checkBatchNo(CheckBatchNoRequest request);

        /**
         * Takes the same GoodsReceivingCodeRequest as confirmReceipt, plus a list of image path
         * strings.
         */
        void confirmReceiptImg(GoodsReceivingCodeRequest request, List<String> path);
        
        void confirmReceipt(GoodsReceivingCodeRequest request);

        /**
         * Deprecated; no view callback here takes its name.
         */
        @Deprecated
        void confirmationService(ConfirmationServiceRequest request);
    }
}
