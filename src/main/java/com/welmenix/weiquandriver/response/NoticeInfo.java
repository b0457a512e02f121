/*
 * A system notice's text and its scroll interval; time is a String and has to be parsed before use
 * as seconds.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 系统通知
 */
public class NoticeInfo {
    private String content;
    private String time; //滚动间隔(秒)

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
