/*
 * Sends one state value; the constants give three codes callers can assign to it: STORE "01",
 * DRIVER "02" and ALL "03".
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;

public class ComplainTypeRequest extends MapParamsRequest {

    public static final String DRIVER = "02";
    public static final String STORE = "01";
    public static final String ALL = "03";
    public String state;
    @Override
    protected void putParams() {
        params.put("state", state);
    }
}
