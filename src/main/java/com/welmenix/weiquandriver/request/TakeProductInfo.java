/*
 * Pickup list result: a delivery detail id with rows that reuse every vehicle stock item field;
 * list alone has a setter, so callers can replace the rows after parsing.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.weiquandriver.response.VehicleInventoryInfo;

import java.util.List;

/**
 * 功能描述: 领货列表
 */
public class TakeProductInfo {
    private String deliveryDetailId;
    private List<ListBean> list;

    public String getDeliveryDetailId() {
        return deliveryDetailId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends VehicleInventoryInfo {
    }
}
