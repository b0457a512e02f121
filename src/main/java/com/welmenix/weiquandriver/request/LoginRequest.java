/*
 * Sends username as given and password after AESUtil.encode, applied when putParams runs, so
 * password holds the plain value until then.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.AESUtil;

public class LoginRequest extends MapParamsRequest {
    public String username;
    public String password;
    @Override
    protected void putParams() {
        params.put("username", username);
        params.put("password", AESUtil.encode(password));
    }
}
