package com.welmenix.weiquandriver.event;

/**
 * 需要刷新事件
 * */
public class NeedRefreshEvent {

}
