/*
 * Carries an address-change application and puts every field into params under its own name, set
 * or not; imgUrl is filled by WaitDispatListPresenter with the comma-joined uploaded URLs, and
 * coordinates are strings here.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;

public class ApplyNewAddressRequest extends MapParamsRequest {
    public String customerCode;
    public String imgUrl;
    public String newProvince;
    public String newCity;
    public String newArea;
    public String newAddress;
    public String latitude;
    public String longitude;
    @Override
    protected void putParams() {
        params.put("customerCode", customerCode);
        params.put("imgUrl", imgUrl);
        params.put("newProvince", newProvince);
        params.put("newCity", newCity);
        params.put("newArea", newArea);
        params.put("newAddress", newAddress);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
    }
}
