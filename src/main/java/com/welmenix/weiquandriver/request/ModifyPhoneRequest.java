/*
 * Copies mobile, password and mobileCode into params exactly as the caller set them, with no
 * encoding step.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;

public class ModifyPhoneRequest extends MapParamsRequest {
    public String password;
    public String mobile;
    public String mobileCode;
    @Override
    protected void putParams() {
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("mobileCode", mobileCode);
    }
}
