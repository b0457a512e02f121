package com.welmenix.weiquandriver.event;

/**
 * 修改密码成功事件
 * */
public class ModifyPswSuccessEvent {

}
