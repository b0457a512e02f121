// Stand-in for the Umeng share SDK's UMImage (com.umeng.socialize.media): a thumbnail from a resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
