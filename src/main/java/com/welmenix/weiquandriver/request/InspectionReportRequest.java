/*
 * Every field is optional: each of the four is added only when StringUtil reports it non-empty, so
 * with none set this method adds no parameters.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;
import com.welmenix.util.StringUtil;

public class InspectionReportRequest extends MapParamsRequest {
    public String productCode;
    public String batchCode;
    public String inspectionType;
    public String factoryCode;
    @Override
    protected void putParams() {
        // Each check is independent, so any subset can be sent; the order of the checks has no
        // effect on the result.
        if(!StringUtil.isEmpty(productCode)) {
            params.put("productCode", productCode);
        }
        if(!StringUtil.isEmpty(batchCode)) {
            params.put("batchCode", batchCode);
        }
        if(!StringUtil.isEmpty(inspectionType)) {
            params.put("inspectionType", inspectionType);
        }
        if(!StringUtil.isEmpty(factoryCode)) {
            params.put("factoryCode", factoryCode);
        }
    }
}
