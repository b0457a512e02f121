package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 领货商品, 与汇总商品行同一结构
 */
public class TakeDeliveryList extends DriverSummaryData2.TomorrowBean {
}
