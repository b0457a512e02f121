/*
 * orderCode is always put; each of the two batch codes and two counts is added only when
 * non-empty, so the second pair can stay unset and is then omitted.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.StringUtil;

public class EntryBatchNoRequest extends MapParamsRequest {
    public String orderCode;
    public String firstBatchCode;
    public String secondBatchCode;
    public String firstNum;
    public String secondNum;

    @Override
    protected void putParams() {
        params.put("orderCode", orderCode);
        // Counts are strings here and are sent exactly as typed, with no numeric check.
        if(!StringUtil.isEmpty(firstBatchCode)) {
            params.put("firstBatchCode", firstBatchCode);
        }
        if(!StringUtil.isEmpty(secondBatchCode)) {
            params.put("secondBatchCode", secondBatchCode);
        }
        if(!StringUtil.isEmpty(firstNum)) {
            params.put("firstNum", firstNum);
        }
        if(!StringUtil.isEmpty(secondNum)) {
            params.put("secondNum", secondNum);
        }
    }
}
