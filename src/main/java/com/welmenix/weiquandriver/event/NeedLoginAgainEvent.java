package com.welmenix.weiquandriver.event;

/**
 * 需要重新登录
 * */
public class NeedLoginAgainEvent {

}
