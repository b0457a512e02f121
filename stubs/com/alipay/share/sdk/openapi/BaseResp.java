// Stand-in for the Alipay share SDK's BaseResp (com.alipay.share.sdk.openapi): a share result, 0 success,
// -2 cancelled, -4 failed.
package com.alipay.share.sdk.openapi;

public class BaseResp {
    public int errCode;
}
