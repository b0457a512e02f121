/*
 * Both interfaces use the name sysNotice. The presenter's version takes a NoticeRequest and the
 * view's version takes a List of NoticeInfo.
 */
package com.welmenix.weiquandriver.contract;

import com.welmenix.base.BaseView;
import com.welmenix.base.IClear;
import com.welmenix.weiquandriver.request.NoticeRequest;
import com.welmenix.weiquandriver.response.NoticeInfo;

import java.util.List;

public interface NoticeContract {
    interface View extends BaseView{
        void sysNotice(List<NoticeInfo> noticeList);
    }

    interface Presenter  extends IClear {
        void sysNotice(NoticeRequest noticeRequest);
    }
}
