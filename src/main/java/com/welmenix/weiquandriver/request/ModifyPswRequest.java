/*
 * newPass goes through AESUtil.encode, while oldPass is sent unchanged under the key "pass" rather
 * than its field name.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.AESUtil;

public class ModifyPswRequest extends MapParamsRequest {
    public String oldPass;
    public String newPass;
    @Override
    protected void putParams() {
        params.put("newPass", AESUtil.encode(newPass));
        params.put("pass", oldPass);
    }
}
