// Stand-in for the Umeng share SDK's QueuedWork (com.umeng.socialize.common); no share service runs here.
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool;
}
