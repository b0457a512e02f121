/*
 * Store (customer) record used by the delivery lists: names, address, several contact numbers,
 * String code flags, boolean flags and a clock-in status. It is Serializable, so the whole object
 * can be put in an Intent or Bundle and is read back as a copy. Every field is read-only except
 * checked.
 */
package com.welmenix.weiquandriver.response;

import java.io.Serializable;

/**
 * 功能描述: 门店(客户)信息
 */
public class CustomerInfo implements Serializable {
    private String customerCode;
    private String customerName;
    private String customerAddress;
    /**
     * customerLink and consigneeLink hold two different phone numbers, and customerLinkTel is a
     * third contact field kept apart from both.
     */
    private String customerLink; //门店电话
    private String consigneeLink; //收货人电话
    private String customerLinkTel;
    private String userId;
    private String headPic;
    private String remark;
    private String dispatchTime;
    /**
     * These String flags hold two-digit codes such as "01" and are compared as text, not parsed as
     * numbers.
     */
    private String entryFlg; //"01" 录入批次
    private String sample; //"01" 咖啡 "02" 样品
    private String isTpm; //"01" 居间
    private String franchiser; //"02" 经销商
    /**
     * receipt, cash and the two clock flags are plain booleans and read false when the response
     * leaves them out.
     */
    private boolean receipt; //纸签
    private boolean cash;
    private boolean clockBtnFlg;
    private boolean clockImgFlg;
    /**
     * clockStatus is an int code, unlike the String codes above, and reads 0 when absent.
     */
    private int clockStatus; //0..3, 2 已打卡
    /**
     * checked is local selection state; because the class is Serializable, the selection travels
     * with any serialized copy.
     */
    private boolean checked; //列表勾选状态

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerLink() {
        return customerLink;
    }

    public String getConsigneeLink() {
        return consigneeLink;
    }

    public String getCustomerLinkTel() {
        return customerLinkTel;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getRemark() {
        return remark;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public String getEntryFlg() {
        return entryFlg;
    }

    public String getSample() {
        return sample;
    }

    public String getIsTpm() {
        return isTpm;
    }

    public String getFranchiser() {
        return franchiser;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public boolean isCash() {
        return cash;
    }

    public boolean isClockBtnFlg() {
        return clockBtnFlg;
    }

    public boolean isClockImgFlg() {
        return clockImgFlg;
    }

    public int getClockStatus() {
        return clockStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
