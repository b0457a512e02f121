/*
 * Return data split into orders not yet returned (not) and already returned (stay); either list
 * stays null when absent.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 退货信息
 */
public class ReturnProductInfo {
    private List<ReturnProduct> not; //未退货
    private List<ReturnProduct> stay; //已退货

    public List<ReturnProduct> getNot() {
        return not;
    }

    public List<ReturnProduct> getStay() {
        return stay;
    }
}
