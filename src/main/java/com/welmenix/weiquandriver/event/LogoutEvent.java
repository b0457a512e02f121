package com.welmenix.weiquandriver.event;

/**
 * 登出事件
 * */
public class LogoutEvent {

}
