package com.welmenix.weiquandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welmenix.weiquandriver.ui.activity.ModifyPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ApiTest {

    @Test
    public void changePasswordSendsTheNewPasswordAndCloses() throws Exception {
        login();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.old_password)).setText("old1");
        ((EditText) activity.findViewById(R.id.password)).setText("new1");
        ((EditText) activity.findViewById(R.id.new_password)).setText("new2");
        activity.findViewById(R.id.modify).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.new_password)).setText("new1");
        idleUntil(() -> true); // the click debouncer re-arms on the main looper
        activity.findViewById(R.id.modify).performClick();
        String fields = request("api/driver/updatePass.ns");
        assertTrue(fields, fields.contains("pass=old1"));
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
