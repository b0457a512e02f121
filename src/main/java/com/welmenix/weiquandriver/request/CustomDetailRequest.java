/*
 * customerCode is always put, while latitude and longitude are each added only when non-empty, so
 * blank coordinates leave just the code in params.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.StringUtil;

public class CustomDetailRequest extends MapParamsRequest {
    public String customerCode;
    public String latitude;
    public String longitude;
    @Override
    protected void putParams() {
        params.put("customerCode", customerCode);
        if(!StringUtil.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }
        if(!StringUtil.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }
    }
}
