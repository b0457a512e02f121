/*
 * Adds customerCode only when StringUtil reports it non-empty; otherwise this method adds nothing
 * to params.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.StringUtil;

public class CheckBatchNoRequest extends MapParamsRequest {
    public String customerCode;
    @Override
    protected void putParams() {
        if(!StringUtil.isEmpty(customerCode)) {
            params.put("customerCode", customerCode);
        }
    }
}
