package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 合并后的退货商品, 与退货商品行同一结构
 */
public class ReturnProductCombinedListInfo extends ReturnProduct.ListBean {
}
