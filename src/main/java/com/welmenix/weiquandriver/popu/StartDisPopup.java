/*
 * Supplies a fixed title and question to InputPopup; the nested OnClickDismiss only re-declares
 * InputPopup's listener type under this class.
 */
package com.welmenix.weiquandriver.popu;

import android.app.Activity;

/**
 * Asks whether today's delivery starts; confirming calls the listener.
 */
public class StartDisPopup extends InputPopup {

    public StartDisPopup(Activity activity) {
        super(activity, "开始配送", "是否开始今日配送？");
    }

    public interface OnClickDismiss extends InputPopup.OnClickDismiss {
    }
}
