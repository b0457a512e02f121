/*
 * Sends parentid as set; getProvinceInfo fills it and keeps its own type argument for the reply.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;

public class ProvinceRequest extends MapParamsRequest {
    public String parentid;
    @Override
    protected void putParams() {
        params.put("parentid", parentid);
    }
}
