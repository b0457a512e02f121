/*
 * Write-only holder for one return line: detail id, returned quantity kept as a String, and
 * remark; each stays null until its setter is called.
 */
package com.welmenix.weiquandriver.request;

/**
 * One return line, sent inside the json array of the return request.
 */
public class RpRequest {
    private String deliveryDetailId;
    private String sum;
    private String remark;

    public void setDeliveryDetailId(String deliveryDetailId) {
        this.deliveryDetailId = deliveryDetailId;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
