/*
 * Built by WaitDispatListPresenter.ocrPicData with the first uploaded image URL and the caller's
 * type.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.base.MapParamsRequest;

public class OcrPicRequest extends MapParamsRequest {
    public String type;
    public String url;
    @Override
    protected void putParams() {
        params.put("type", type);
        params.put("url", url);
    }
}
