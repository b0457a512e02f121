/*
 * Adds customerOrderCode only when StringUtil reports it non-empty; with it unset, putParams adds
 * nothing to params.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.StringUtil;

public class ProductListRequest extends MapParamsRequest {
    public String customerOrderCode;
    @Override
    protected void putParams() {
        if(!StringUtil.isEmpty(customerOrderCode)) {
            params.put("customerOrderCode", customerOrderCode);
        }
    }
}
