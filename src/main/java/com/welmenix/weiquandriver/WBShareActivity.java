/*
 * Empty subclass of WBShareCallBackActivity, inheriting its behaviour unchanged.
 */
package com.welmenix.weiquandriver;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
