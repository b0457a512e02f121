/*
 * Puts pageNo, which defaults to 0, and a fixed limit of Constant.PAGE_SIZE; the subclasses here
 * call super.putParams() first, then add their own keys.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.weiquandriver.Constant;

public class PageRequest extends MapParamsRequest {
    public int pageNo;
    @Override
    protected void putParams() {
        params.put("pageNo", pageNo);
        params.put("limit", Constant.PAGE_SIZE);
    }
}
