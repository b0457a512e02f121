/*
 * Handles the Alipay share SDK's response after a share. It lets the Umeng ShareCallbackActivity
 * base process the response first, then turns the error code into a long toast saying the share
 * was cancelled, failed or succeeded.
 */
package com.welmenix.weiquandriver.apshare;

import android.widget.Toast;

import com.alipay.share.sdk.openapi.BaseResp;
import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity{
        @Override
        public void onResp(BaseResp baseResponse) {
                super.onResp(baseResponse);

                // Error codes from the Alipay share SDK: 0 success, -2 cancelled, -4 failed
                String result = "分享失败";
                switch (baseResponse.errCode) {
                        case -2:
                                result = "分享取消";
                                break;
                        case -4:
                                result = "分享失败";
                                break;
                        case 0:
                                result = "分享成功";
                                break;
                }
                Toast.makeText(ShareEntryActivity.this, result, Toast.LENGTH_LONG).show();
        }

}
