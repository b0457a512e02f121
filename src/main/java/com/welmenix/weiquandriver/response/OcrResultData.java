/*
 * Image recognition result with two public fields read and written directly.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 图片识别结果
 */
public class OcrResultData {
    public String deviceid; //设备号
    public String carno; //车牌号
}
