/*
 * Puts customerCode and the two double coordinates into params unconditionally;
 * WaitDispatListPresenter.clock later copies customerCode onto the result.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;

public class ClockRequest extends MapParamsRequest {
    public String customerCode;
    public double latitude;
    public double longitude;
    @Override
    protected void putParams() {
        params.put("customerCode", customerCode);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
    }
}
