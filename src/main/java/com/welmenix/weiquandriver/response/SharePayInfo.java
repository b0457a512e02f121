/*
 * Pay-for-me details: trade number, amount, and one payment link each for WeChat and Alipay. It is
 * Parcelable so it can be passed in an Intent. It has no setters, and CREATOR is the only code
 * here that assigns the fields.
 */
package com.welmenix.weiquandriver.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述: 代付信息
 */
public class SharePayInfo implements Parcelable {
    private String out_trade_no;
    private double total_fee;
    private String wechatUrl;
    private String aliPayUrl;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public String getAliPayUrl() {
        return aliPayUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is string, double, string, string; createFromParcel reads in exactly
        // this order, and any change to one side without the other puts values in the wrong
        // fields.
        dest.writeString(out_trade_no);
        dest.writeDouble(total_fee);
        dest.writeString(wechatUrl);
        dest.writeString(aliPayUrl);
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding instances from a
     * Parcel.
     */
    public static final Creator<SharePayInfo> CREATOR = new Creator<SharePayInfo>() {
        @Override
        public SharePayInfo createFromParcel(Parcel in) {
            SharePayInfo info = new SharePayInfo();
            info.out_trade_no = in.readString();
            info.total_fee = in.readDouble();
            info.wechatUrl = in.readString();
            info.aliPayUrl = in.readString();
            return info;
        }

        @Override
        public SharePayInfo[] newArray(int size) {
            return new SharePayInfo[size];
        }
    };
}
