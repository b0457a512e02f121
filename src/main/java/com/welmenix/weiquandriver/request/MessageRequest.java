/*
 * Adds a fixed type of "02" after the paging keys; there is no field for it.
 */
package com.welmenix.weiquandriver.request;

public class MessageRequest extends PageRequest {
    @Override
    protected void putParams() {
        super.putParams();
        params.put("type", "02");
    }
}
