/*
 * Adds customerCode after the paging keys that PageRequest.putParams puts first.
 */
package com.welmenix.weiquandriver.request;

public class CustomerProductRequest extends PageRequest {
    public String customerCode;
    @Override
    protected void putParams() {
        super.putParams();
        params.put("customerCode", customerCode);
    }
}
