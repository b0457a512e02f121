/*
 * Upload result holding the stored image's URL.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 上传图片结果
 */
public class UploadImageData {
    private String url;

    public String getUrl() {
        return url;
    }
}
