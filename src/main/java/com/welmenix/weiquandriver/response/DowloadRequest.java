/*
 * Sends one field, userType, by putting it into the inherited params map under the same key.
 */
package com.welmenix.weiquandriver.response;

import com.welmenix.base.MapParamsRequest;

/**
 * 功能描述: DowloadRequest
 */
public class DowloadRequest extends MapParamsRequest {
    //用户类型
    public String userType;
    @Override
    protected void putParams() {
        params.put("userType", userType);
    }
}
