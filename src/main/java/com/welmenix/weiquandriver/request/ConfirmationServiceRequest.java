/*
 * Parameter holder for the confirmation-service call; it declares no fields of its own.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;

public class ConfirmationServiceRequest extends MapParamsRequest {
    @Override
    protected void putParams() {
        // No caller sets anything, so the request carries no parameters.
    }
}
