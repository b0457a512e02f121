/*
 * Sends only the type value the caller set.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;

public class NoticeRequest extends MapParamsRequest {
    public String type;
    @Override
    protected void putParams() {
        params.put("type", type);
    }
}
