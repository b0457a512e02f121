// Stand-in for the Umeng share SDK's PlatformConfig (com.umeng.socialize); no share service runs here, so the keys go nowhere.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setAlipay(String id) {
    }
}
