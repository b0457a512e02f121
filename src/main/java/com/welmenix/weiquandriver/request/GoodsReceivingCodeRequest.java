/*
 * Sends the inners list and the imgUrl list each serialized by GsonUtil, plus userId and
 * receivingCode unconditionally; longitude and latitude are added only when not exactly 0.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsReceivingCodeRequest extends MapParamsRequest {
    public String userId;
    public double longitude = 0;
    public double latitude = 0;
    public String receivingCode;
    public List<Inner> inners = new ArrayList<>();
    /**
     * Image URLs go as one serialized string under "imgUrl", unlike ApplyNewAddressRequest, which
     * takes a comma-joined string.
     */
    public List<String> imgUrl = new ArrayList<>();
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
        params.put("json", GsonUtil.toJsonStr(inners));
        params.put("imgUrl",GsonUtil.toJsonStr(imgUrl));
        params.put("userId", userId);
        params.put("receivingCode", receivingCode);
        // Both coordinates default to 0, so a coordinate left unset, or one that is truly 0, is
        // not sent.
        if(longitude != 0) {
            params.put("longitude", longitude);
        }
        if(latitude != 0) {
            params.put("latitude", latitude);
        }
    }
}
