// Stand-in for the ZXing library's ZXingLibrary (com.uuzuche.lib_zxing): no scanner is used, so there is nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
