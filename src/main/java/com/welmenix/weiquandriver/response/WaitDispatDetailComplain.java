/*
 * A complaint on an order: code, description and attached image URLs; the getter names keep the
 * underscores of the field names.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 订单反馈
 */
public class WaitDispatDetailComplain {
    private String complain_CODE;
    private String complain_DESC;
    private List<String> imageUrl;

    public String getComplain_CODE() {
        return complain_CODE;
    }

    public String getComplain_DESC() {
        return complain_DESC;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }
}
