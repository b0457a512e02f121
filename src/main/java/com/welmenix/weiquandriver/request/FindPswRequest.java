/*
 * Sends mobile and mobileCode as given and password after AESUtil.encode, applied inside
 * putParams, so the field must hold the plain value until then.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.AESUtil;

public class FindPswRequest extends MapParamsRequest {
    public String mobile;
    public String mobileCode;
    public String password;
    @Override
    protected void putParams() {
        params.put("mobile", mobile);
        params.put("mobileCode", mobileCode);
        params.put("password", AESUtil.encode(password));
    }
}
