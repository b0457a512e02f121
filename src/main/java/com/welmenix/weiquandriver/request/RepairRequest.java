/*
 * Both fields are optional: reviceCode and idStrs are each added only when non-empty, so leaving
 * both unset adds no parameters.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.StringUtil;

public class RepairRequest extends MapParamsRequest {
    public String idStrs;
    public String reviceCode;
    @Override
    protected void putParams() {
        if(!StringUtil.isEmpty(reviceCode)) {
            params.put("reviceCode", reviceCode);
        }
        if(!StringUtil.isEmpty(idStrs)) {
            params.put("idStrs", idStrs);
        }
    }
}
