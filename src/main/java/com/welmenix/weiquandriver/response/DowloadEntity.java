/*
 * App version info: a numeric versionCode, the version as a display string, and the download URL
 * for the package.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 版本信息
 */
public class DowloadEntity {
    private int versionCode;
    private String androidVersion;
    private String androidUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
