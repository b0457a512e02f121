/*
 * Holds the phone number and SMS type for a verification-code request, and writes both into the
 * inherited params map under matching keys.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;

/**
 * 功能描述: 发送验证码参数
 */
public class SendCodeRequest extends MapParamsRequest {

    public static int REGISTE = 1;
    public static int MODIFY_PSW = 2;
    public static int MODIFY_PHONE = 4;
    public static int MODIFY_LEAD_CODE = 10;

    public String mobileTel;//手机号码
    public int smsType;//短信类型 1.注册验证码 2.修改密码 4.修改手机号 10.录入邀请码

    @Override
    protected void putParams() {
        params.put("mobileTel", mobileTel);
        params.put("smsType", smsType);
    }

}
