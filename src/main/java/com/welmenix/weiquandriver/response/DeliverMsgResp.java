/*
 * A delivery message with a title and body text.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 配送消息
 */
public class DeliverMsgResp {
    private String title;
    private String msg;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
