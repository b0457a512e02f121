/*
 * Sends the entries of confirmReceiptViews serialized by GsonUtil under the key "json", plus
 * userId; receivingCode is added only when non-empty and each coordinate only when it is not
 * exactly 0.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.GsonUtil;
import com.welmenix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsFeedBackReceivingCodeRequest extends MapParamsRequest {
    public String userId;
    public double longitude = 0;
    public double latitude = 0;
    public String receivingCode;
    /**
     * Starts as an empty list, so the "json" key is still sent when no entries were added.
     */
    public List<Inner> confirmReceiptViews = new ArrayList<>();

    /**
     * One order code with its amount; this class is serialized as part of the list, not sent as
     * separate params.
     */
    public static class Inner{
        private String orderCode;
        private int amount;


        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
    @Override
    protected void putParams() {
        params.put("json", GsonUtil.toJsonStr(confirmReceiptViews));
        params.put("userId", userId);
        if(!StringUtil.isEmpty(receivingCode)) {
            params.put("receivingCode", receivingCode);
        }
        // 0 is the field default and doubles as the unset mark, so a real coordinate of exactly 0
        // is dropped as well.
        if(longitude != 0) {
            params.put("longitude", longitude);
        }
        if(latitude != 0) {
            params.put("latitude", latitude);
        }
    }
}
