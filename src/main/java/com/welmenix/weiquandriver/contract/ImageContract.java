/*
 * Pairs an upload presenter taking a list of path strings with a view that has a List of
 * UploadImageData callback and a no-argument uploadFailed callback.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.response.UploadImageData;

import java.util.List;

public interface ImageContract {
    interface Presenter extends IClear {
        void upload(List<String> path);
    }

    interface View extends BaseView {
        void uploadSuccess(List<UploadImageData> list);

        void uploadFailed();
    }
}
