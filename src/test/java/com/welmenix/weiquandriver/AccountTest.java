/*
 * Drives the account screens end to end under Robolectric: changing the password, logging in with
 * the saved account history, resetting the password by SMS code, changing the phone, the drawer's
 * entries and logout, and the agreement pages. Each test clicks real views and reads back the
 * fields the app sent to the mock server. The answers map, set per path before acting, shapes what
 * the server returns, and FAIL makes a path answer 500 to check error handling. The helpers type,
 * next and open each drain the main looper after their action, so debounced clicks and recorded
 * activity starts are visible to the next step.
 */
package com.welmenix.weiquandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welmenix.user.UserInfoManager;
import com.welmenix.util.AESUtil;
import com.welmenix.weiquandriver.db.DBManager;
import com.welmenix.weiquandriver.ui.activity.CountsActivity;
import com.welmenix.weiquandriver.ui.activity.ForgetPasswordActivity;
import com.welmenix.weiquandriver.ui.activity.InspectionReportActivity;
import com.welmenix.weiquandriver.ui.activity.LoginActivity;
import com.welmenix.weiquandriver.ui.activity.MainActivity;
import com.welmenix.weiquandriver.ui.activity.MessageCenterActivity;
import com.welmenix.weiquandriver.ui.activity.ModifyPasswordActivity;
import com.welmenix.weiquandriver.ui.activity.ModifyPhoneActivity;
import com.welmenix.weiquandriver.ui.activity.UserAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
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
        // The confirmation differs from the new password, so this click ends in the toast for
        // mismatched entries.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.new_password)).setText("new1");
        idleUntil(() -> true); // the click debouncer re-arms on the main looper
        activity.findViewById(R.id.modify).performClick();
        // Only the old password is checked among the sent fields.
        String fields = request("api/driver/updatePass.ns");
        assertTrue(fields, fields.contains("pass=old1"));
        // The server answers this path with its default, a 200 envelope with null data, and the
        // screen then closes.
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginFromTheDrawerStoresTheUserRefreshesMainAndFillsTheHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both answers are set before the login: the listQuantity count 3 is what the second tab's
        // title must show afterwards.
        answers.put("api/user/driverLogin.ns", "{\"token\":\"t9\",\"userName\":\"李四\",\"news\":true}");
        answers.put("api/driver/listQuantity.ns", "{\"pendingDelivery\":\"3\"}");
        // With no user stored, the head image in the drawer starts the login screen.
        LoginActivity login = open(main, R.id.img_head, LoginActivity.class);
        // An empty account is refused on the screen before any request.
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_account, "lisi");
        type(login, R.id.et_password, "pw1");
        // put returns the answer it replaces, kept in user so the successful login can be restored
        // below.
        String user = answers.put("api/user/driverLogin.ns", FAIL); // a failed login is told, and a second try goes
        login.findViewById(R.id.login).performClick();
        // Waiting for the failed request first makes sure the toast checked next belongs to this
        // attempt.
        request("api/user/driverLogin.ns");
        failureShown();
        answers.put("api/user/driverLogin.ns", user);
        login.findViewById(R.id.login).performClick();
        String fields = request("api/user/driverLogin.ns");
        // The expected password is built with the same AESUtil.encode call, so the check compares
        // the encoded form, not the plain pw1.
        assertTrue(fields, fields.contains("username=lisi") && fields.contains("password=" + AESUtil.encode("pw1")));
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Waits on both conditions together: the title can show 3 only once the listQuantity
        // answer has been taken, which may come after login closes.
        idleUntil(() -> login.isFinishing() && "待配送(3)".contentEquals(tabs.getTabAt(1).getText()));
        assertEquals("t9", UserInfoManager.getInstance().getToken());
        assertEquals("李四", ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertEquals("待配送(3)", tabs.getTabAt(1).getText().toString());
        assertTrue(login.isFinishing());

        // A fresh login screen reads the saved accounts. The list is read after focusing the
        // account field and draining the looper, so its rows are laid out.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.et_account).requestFocus();
        idleUntil(() -> true);
        RecyclerView records = again.findViewById(R.id.recylerview_record);
        // The first saved row is lisi from the successful login above, and tapping it fills the
        // account field.
        records.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("lisi", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
        DBManager.getInstance(again).closeDB(); // the history opens again after a close
        DBManager.getInstance(again).add("wangwu");
        assertTrue(DBManager.getInstance(again).getRecords().stream().anyMatch(r -> "wangwu".equals(r.account)));
    }

    @Test
    public void forgotPasswordFromLoginSendsTheCodeThenResets() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPasswordActivity forget = open(login, R.id.forget_password, ForgetPasswordActivity.class);
        // Seven digits are refused with a toast before any request.
        type(forget, R.id.phone, "1380000");
        forget.findViewById(R.id.send).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.phone, "13800000000");
        forget.findViewById(R.id.send).performClick();
        String sent = request("api/sms/sendCode.ns");
        // The reset sends smsType 2; the phone change below sends 4.
        assertTrue(sent, sent.contains("mobileTel=13800000000") && sent.contains("smsType=2"));
        idleUntil(() -> "短信验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView send = forget.findViewById(R.id.send);
        // After a successful send, the button counts down and stays disabled; right after the
        // toast it reads 59.
        assertEquals("59", send.getText().toString());
        assertFalse(send.isEnabled());

        type(forget, R.id.code, "1234");
        type(forget, R.id.password, "n1");
        type(forget, R.id.new_password, "n1");
        answers.put("api/driver/missPass.ns", FAIL); // a failed reset is told, and a second try goes
        forget.findViewById(R.id.modify).performClick();
        request("api/driver/missPass.ns");
        failureShown();
        // Without the FAIL entry the path falls back to null data in a 200 envelope, which the
        // screen takes as success.
        answers.remove("api/driver/missPass.ns");
        forget.findViewById(R.id.modify).performClick();
        String fields = request("api/driver/missPass.ns");
        assertTrue(fields, fields.contains("mobile=13800000000") && fields.contains("mobileCode=1234")
                && fields.contains("password=" + AESUtil.encode("n1")));
        idleUntil(forget::isFinishing);
        assertEquals("密码修改成功,请使用新密码登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePhoneFromTheDrawerSendsTheCodeThenLogsOut() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A user is stored, so the drawer entry starts the phone screen instead of login.
        ModifyPhoneActivity phone = open(main, R.id.modify_phone, ModifyPhoneActivity.class);
        type(phone, R.id.new_phone, "13900000000");
        phone.findViewById(R.id.send).performClick();
        String sent = request("api/sms/sendCode.ns");
        assertTrue(sent, sent.contains("mobileTel=13900000000") && sent.contains("smsType=4"));

        type(phone, R.id.password, "pw1");
        type(phone, R.id.code, "1234");
        phone.findViewById(R.id.modify).performClick();
        String fields = request("api/driver/mobileReset.ns");
        // Unlike login and reset, the phone change sends the password as typed, not through
        // AESUtil.encode.
        assertTrue(fields, fields.contains("mobile=13900000000") && fields.contains("password=pw1")
                && fields.contains("mobileCode=1234"));
        idleUntil(phone::isFinishing);
        // The main screen is never destroyed, so its drawer reflects the logout that follows the
        // phone change.
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("您好,请登录!", ((TextView) main.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void drawerShowsTheUserOpensItsEntriesBehindLoginAndLogsOut() throws Exception {
        login();
        // news true must switch the message icon to its new-message drawable.
        answers.put("api/driver/driverBaseInfo.ns", "{\"userName\":\"张三\",\"news\":true}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView badge = main.findViewById(R.id.messageIV);
        // getCreatedFromResId tells which resource the drawable was loaded from, which is how the
        // two icons are told apart here.
        idleUntil(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.ic_message_center_new);
        assertEquals(R.drawable.ic_message_center_new, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertEquals("张三", ((TextView) main.findViewById(R.id.username)).getText().toString());
        // Parallel arrays: the entry at index i must start the screen at the same index. With a
        // user stored, none of them diverts to login.
        int[] entries = {R.id.tong_ji, R.id.message, R.id.inspection_report, R.id.modify_pws, R.id.modify_phone};
        Class<?>[] screens = {CountsActivity.class, MessageCenterActivity.class, InspectionReportActivity.class,
                ModifyPasswordActivity.class, ModifyPhoneActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), next(main, entries[i]).getComponent().getClassName());
        }

        // After logout the logout entry hides, the icon returns to the plain drawable, and the
        // same message entry now starts login with a toast.
        main.findViewById(R.id.lgout).performClick();
        idleUntil(() -> true);
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("您好,请登录!", ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.lgout).getVisibility());
        assertEquals(R.drawable.ic_message_center, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertEquals(LoginActivity.class.getName(), next(main, R.id.message).getComponent().getClassName());
        assertEquals("请登录!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementFromTheDrawerAndPolicyFromTheConsentDialogShowTheirDocuments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserAgreementActivity page = open(main, R.id.user_protocol, UserAgreementActivity.class);
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_context);
        // Spans come in text order. The second one opens the privacy policy.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        spans[1].onClick(text);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric records a start without launching it, so the intent is replayed into a
        // freshly built activity.
        page = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private void type(Activity activity, int id, String text) throws Exception {
        ((EditText) activity.findViewById(id)).setText(text);
        idleUntil(() -> true); // also re-arms the click debouncer
    }

    /** Clicks the view and returns the start it asked for. */
    private Intent next(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        idleUntil(() -> true);
        // Takes the earliest recorded start not yet read and removes it, or null if the click
        // started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    private <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        Intent intent = next(from, id);
        // Checked before building, so a start diverted to login fails here as a class mismatch.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the clicked intent, so its extras reach the
        // screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
