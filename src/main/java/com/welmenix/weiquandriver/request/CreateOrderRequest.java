/*
 * Builds the create-order parameters: userId plus all order lines, serialized together into one
 * JSON string.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 创建订单参数
 */
public class CreateOrderRequest extends MapParamsRequest {
    public String userId;
    /**
     * Starts as an empty list, so putParams can serialize it even when no lines were added.
     */
    public List<Inner> inners = new ArrayList<>();

    /**
     * One order line; it has setters only, and its fields are read when the list is turned into
     * JSON.
     */
    public static class Inner {
        private String productId;
        private int amount;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    @Override
    protected void putParams() {
        // The order lines go as a single JSON string under the json key.
        params.put("json", GsonUtil.toJsonStr(inners));
        params.put("userId", userId);
    }
}
