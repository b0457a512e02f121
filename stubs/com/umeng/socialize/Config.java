// Stand-in for the Umeng share SDK's Config (com.umeng.socialize); no share service runs here.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
