/*
 * A feedback reason as a dictionary id and its display name.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 反馈原因
 */
public class ProblemReason {
    private String dictid;
    private String dictname;

    public String getDictid() {
        return dictid;
    }

    public String getDictname() {
        return dictname;
    }
}
