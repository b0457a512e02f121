package com.welmenix.weiquandriver.event;

/**
 * 登录完成 事件
 * */
public class LoginEvent {
	
}
