/*
 * Adds userId after the paging keys set by PageRequest.putParams.
 */
package com.welmenix.weiquandriver.request;

public class GoodsListRequest extends PageRequest {
    public String userId;
     @Override
    protected void putParams() {
        super.putParams();
        params.put("userId", userId);
    }
}
