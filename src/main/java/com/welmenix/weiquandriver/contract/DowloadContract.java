/*
 * Pairs a presenter taking a DowloadRequest with a view method receiving a DowloadEntity; both
 * types come from the response package.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.response.DowloadEntity;
import com.welmenix.weiquandriver.response.DowloadRequest;

public interface DowloadContract {
    interface View extends BaseView {
        void getDowloadSuccess(DowloadEntity res);
    }

    interface Presenter extends IClear {
        void getDowload(DowloadRequest request);
    }
}
