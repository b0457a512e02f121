// Stand-in for SupportRenderScriptBlur (com.eightbitlab.supportrenderscriptblur): the blur algorithm handed to the
// BlurView stand-in, which does not blur.
package com.eightbitlab.supportrenderscriptblur;

import android.content.Context;

public class SupportRenderScriptBlur {

    /**
     * The constructor is empty here, unlike the library, whose constructor sets up a RenderScript
     * blur script.
     */
    public SupportRenderScriptBlur(Context context) {
    }
}
