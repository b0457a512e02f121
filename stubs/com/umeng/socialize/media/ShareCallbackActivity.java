// Stand-in for the Umeng share SDK's ShareCallbackActivity (com.umeng.socialize.media), the Alipay share callback:
// a result given as the Intent extra "errCode" goes to onResp, then the activity closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.BaseResp;

public class ShareCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("errCode")) {
            BaseResp resp = new BaseResp();
            resp.errCode = getIntent().getIntExtra("errCode", 0);
            onResp(resp);
        }
        finish();
    }

    public void onResp(BaseResp baseResp) {
    }
}
