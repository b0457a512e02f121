package com.welmenix.weiquandriver.event;

/**
 * 其他支付
 */
public class OtherPayEvent {

}
