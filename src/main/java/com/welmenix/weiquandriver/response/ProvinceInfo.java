/*
 * A province, city or area entry as id and name; only cname has a setter, so the shown name can be
 * changed.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 省市区
 */
public class ProvinceInfo {
    private String id;
    private String cname;

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
