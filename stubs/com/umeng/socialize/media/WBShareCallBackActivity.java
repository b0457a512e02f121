// Stand-in for the Umeng share SDK's WBShareCallBackActivity (com.umeng.socialize.media): no share service runs here,
// so there is no result to pass on and it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
