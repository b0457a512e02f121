package com.welmenix.weiquandriver.event;

/**
 * 刷新用户信息
 * */
public class RefreshUserInfoEvent {

}
