/*
 * One stock entry with its delivery and out times as text and the products it holds; list stays
 * null when absent.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 车载库存
 */
public class VehicleInventoryListInfo {
    private String deliveryTime;
    private String outTime;
    private List<VehicleInventoryInfo> list;

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public List<VehicleInventoryInfo> getList() {
        return list;
    }
}
