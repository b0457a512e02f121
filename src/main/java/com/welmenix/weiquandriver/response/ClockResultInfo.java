/*
 * Result of a clock-in: a status code plus the store's code, name and location fields, each
 * staying null when the response leaves it out.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 打卡结果
 */
public class ClockResultInfo {
    private String status; //"1" 打卡成功
    private String customerCode;
    private String customerName;
    /**
     * Province and city come as id and name pairs, while area and address are names only.
     */
    private String oldProvinceId;
    private String oldCityId;
    private String oldProvince;
    private String oldCity;
    private String oldArea;
    private String address;

    public String getStatus() {
        return status;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * customerCode is the only field with a setter, so callers can overwrite it after the result
     * is parsed.
     */
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getOldProvinceId() {
        return oldProvinceId;
    }

    public String getOldCityId() {
        return oldCityId;
    }

    public String getOldProvince() {
        return oldProvince;
    }

    public String getOldCity() {
        return oldCity;
    }

    public String getOldArea() {
        return oldArea;
    }

    public String getAddress() {
        return address;
    }
}
