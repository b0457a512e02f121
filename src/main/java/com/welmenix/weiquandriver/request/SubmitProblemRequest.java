/*
 * Collects a feedback submission and copies it into the inherited params map. Six keys are put on
 * every call; the rest are put only when they hold a value.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.StringUtil;

/**
 * 功能描述: 提交问题反馈参数
 */
public class SubmitProblemRequest extends MapParamsRequest {

    public String orderCodes; public String complainDetail; //反馈的详细信息
    public String dictname;//反馈的标题名称
    public String dictid;//反馈标题名称对应的id
    public String imgUrl;//上传的图片地址
    public String userId;//登录用户的id
    public String additional;//	补充

    public String goodsReceivingCodeJson;
    public String state;
    public double longitude = 0.0;
    public double latitude = 0.0;

    @Override
    protected void putParams() {

        params.put("complainDetail", complainDetail);
        params.put("imgUrl",imgUrl);
        params.put("dictname",dictname);
        params.put("dictid",dictid);


        params.put("orderCodes",orderCodes);
        // The complaint kind is fixed at "02" whatever the field values are.
        params.put("complainKind", "02");

        // The three optional text fields are put only when StringUtil.isEmpty returns false for
        // them.
        if(!StringUtil.isEmpty(userId))
            params.put("userId", userId);
        if(!StringUtil.isEmpty(additional))
            params.put("additional", additional);
        if(!StringUtil.isEmpty(state))
            params.put("state", state);
        // 0.0 doubles as "unset", so a coordinate of exactly 0.0 is left out of the map.
        if(longitude!=0.0)
            params.put("longitude", longitude);
        if(latitude!=0.0)
            params.put("latitude", latitude);
        // Uses a null check instead of StringUtil.isEmpty, so an empty string is still put.
        if(goodsReceivingCodeJson!=null)
            params.put("goodsReceivingCodeJson",goodsReceivingCodeJson );
    }



}
