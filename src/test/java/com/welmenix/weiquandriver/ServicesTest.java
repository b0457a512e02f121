/*
 * Tests app-wide services under Robolectric against canned HTTP answers: the update check and APK
 * download, the timed notice and delivery message, paged posts, complaint feedback with a photo,
 * share results, push broadcasts and web view keys. Each test fills the answers and files maps of
 * ApiTest, drives activities through their lifecycle, and checks recorded request paths and
 * fields, toasts, dialogs and started intents. The update test also registers this instance on
 * EventBus to count LogoutEvents in mLogouts.
 */
package com.welmenix.weiquandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kelin.photoselector.MediaSelectorActivity;
import com.kelin.photoselector.model.Photo;
import com.welmenix.util.FilePath;
import com.welmenix.util.SPUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.weiquandriver.apshare.ShareEntryActivity;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.ui.activity.FeedBackActivity;
import com.welmenix.weiquandriver.ui.activity.MainActivity;
import com.welmenix.weiquandriver.ui.activity.MessageCenterActivity;
import com.welmenix.weiquandriver.ui.activity.WebViewActivity;
import com.welmenix.weiquandriver.ui.dialog.AgreeDialog;
import com.welmenix.weiquandriver.ui.dialog.DowloadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ServicesTest extends ApiTest {
    /**
     * The Robolectric application, used for preferences, permissions, broadcasts and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counted only while this instance is registered, which happens in the update test alone.
     */
    private int mLogouts;

    /**
     * EventBus finds this handler by its annotation and calls it only while the instance is
     * registered on the default bus.
     */
    @Subscribe
    public void onEvent(LogoutEvent event) {
        mLogouts++;
    }

    @Test
    public void newerVersionAfterConsentDownloadsTheApkAndInstallsIt() throws Exception {
        // Served as the three bytes that the install check later reads back from disk.
        files.put("files/app-v2.apk", "APK");
        // A version code of 2 counts as a newer version, and androidUrl points the download at the
        // test server.
        answers.put("api/service/appUpdate.ns", "{\"versionCode\":2,\"androidVersion\":\"2.0\",\"androidUrl\":\""
                + server.url("/files/app-v2.apk") + "\"}");
        // Registered before the activity starts, so a logout posted during the check is counted.
        EventBus.getDefault().register(this);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AgreeDialog agree = (AgreeDialog) activity.getSupportFragmentManager().findFragmentByTag(AgreeDialog.class.getName());
        agree.getView().findViewById(R.id.agree_tv).performClick();
        // No update request has gone out at the moment consent is given.
        assertFalse(paths.contains("api/service/appUpdate.ns"));
        controller.pause().resume(); // the check runs on the next resume (notes G7)
        // The check identifies the caller with userType=02.
        assertTrue(request("api/service/appUpdate.ns").contains("userType=02"));
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(DowloadDialog.class.getName()) != null);
        assertFalse((Boolean) SPUtil.get(app, "agree", false)); // all preferences cleared
        // Finding a newer version also posts exactly one LogoutEvent.
        assertEquals(1, mLogouts);
        EventBus.getDefault().unregister(this);

        DowloadDialog dialog = (DowloadDialog) activity.getSupportFragmentManager().findFragmentByTag(DowloadDialog.class.getName());
        // Starting the download ends with an install intent for the saved file.
        dialog.getView().findViewById(R.id.dowdload_tv).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith("/app-v2.apk"));
        File apk = new File(FilePath.getApkFileLoadPath(activity) + "app-v2.apk");
        // The file lands under FilePath's APK directory with exactly the served contents.
        assertEquals("APK", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void dailyMessageTwoSecondsAfterStartLeadsToStartingDistribution() throws Exception {
        // Two notices, so the banner shows one and then scrolls to the next.
        answers.put("api/banner/sysNotice.ns", "[{\"content\":\"通知一\",\"time\":\"1\"},{\"content\":\"通知二\",\"time\":\"1\"}]");
        answers.put("api/driver/deliveryMsg.ns", "{\"title\":\"今日配送提醒\",\"msg\":\"共3家门店待配送\"}");
        answers.put("api/driver/checkStartDis.ns", "\"01\"");
        login();
        App.getAppContext().initSdk(); // consent given before
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.notice_layout).getVisibility() == View.VISIBLE);
        ViewGroup banner = activity.findViewById(R.id.scroll_banner);
        // The first notice sits in child 1 of the scrolling banner; a second later the next notice
        // is in child 0.
        assertEquals("通知一", ((TextView) banner.getChildAt(1)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("通知二", ((TextView) banner.getChildAt(0)).getText().toString());
        // After one second the delivery message has not been requested yet.
        assertFalse(paths.contains("api/driver/deliveryMsg.ns"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The message dialog shows the answer's title, and today's date is stored under msgDate so
        // the message is not shown again that day.
        idleUntil(() -> "今日配送提醒".equals(title()));
        assertEquals(TimeUtil.formatTime(new Date(), "yyyy-MM-dd"), SPUtil.get(app, "msgDate", ""));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the message triggers the start check, whose answer leads to an AppCompat
        // confirm.
        request("api/driver/checkStartDis.ns");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // startDis is answered with a failure, so the test can check that the error is shown.
        answers.put("api/driver/startDis.ns", FAIL);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        request("api/driver/startDis.ns");
        failureShown(); // the driver learns that the start failed

        Robolectric.buildActivity(MainActivity.class).setup(); // the same day: no second message
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(500);
        // Only the first screen's delivery message request was recorded.
        assertEquals(1, Collections.frequency(paths, "api/driver/deliveryMsg.ns"));
    }

    /**
     * Returns null when no AlertDialog has been shown yet, so the wait can poll before the dialog
     * exists.
     */
    private static String title() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void messageCentreFromTheDrawerPagesRefreshesAndOpensAPost() throws Exception {
        // A first page of exactly 1000 posts, the limit the request sends, so scrolling to its end
        // asks for page 2.
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 1000; i++) {
            page.append(i > 0 ? "," : "").append("{\"postTitle\":\"帖").append(i).append("\",\"postUrl\":\"http://h/").append(i).append("\"}");
        }
        answers.put("api/service/companyPost.ns", page.append("]").toString());
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's message entry starts MessageCenterActivity, which is built here from the
        // queued intent.
        main.findViewById(R.id.message).performClick();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        String fields = request("api/service/companyPost.ns");
        assertTrue(fields, fields.contains("pageNo=1") && fields.contains("limit=1000") && fields.contains("type=02"));
        RecyclerView list = activity.findViewById(R.id.recylerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 1000);

        // The second page holds one post, which brings the list to 1001 rows.
        answers.put("api/service/companyPost.ns", "[{\"postTitle\":\"末页\",\"postUrl\":\"http://h/last\"}]");
        list.scrollToPosition(999);
        assertTrue(request("api/service/companyPost.ns").contains("pageNo=2"));
        idleUntil(() -> list.getAdapter().getItemCount() == 1001);

        activity.onRefresh(); // pull to refresh
        assertTrue(request("api/service/companyPost.ns").contains("pageNo=1"));
        // Refreshing asks for page 1 again and replaces the list with its single post.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.click_gp).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowWebView webView = shadowOf((WebView) web.findViewById(R.id.webview));
        assertEquals("http://h/last", webView.getLastLoadedUrl());
        // Opening a post loads its URL in the web view and sends the session token in a token
        // header.
        assertEquals("t1", webView.getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void feedbackUploadsThePhotoThenSendsTheComplaint() throws Exception {
        // A single complaint reason, whose dictid and dictname are sent back with the complaint.
        answers.put("api/v2/complain/complainType.ns", "[{\"dictid\":\"2\",\"dictname\":\"货物破损\"}]");
        answers.put("api/files/upload.ns", "[{\"url\":\"http://h/1.jpg\"}]");
        login();
        ShadowEnvironment.addExternalDir("sdcard"); // Environment.isExternalStorageManager() reads it
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, FeedBackActivity.class).putExtra("orderCodeS", "A1,B2").putExtra("userid", "u9");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        // The reasons are loaded at start with state=02.
        assertTrue(request("api/v2/complain/complainType.ns").contains("state=02"));
        settle(); // the reasons are in before the popup lists them
        activity.findViewById(R.id.tv_commit).performClick();
        // Committing with no reason chosen stops with a prompt.
        assertEquals("请选择反馈原因", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_reason).performClick();
        // The reason list is inside the latest popup, and its first row exists only after layout,
        // hence the wait.
        RecyclerView reasons = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recylerview);
        idleUntil(() -> reasons.findViewHolderForAdapterPosition(0) != null);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("货物破损", ((TextView) activity.findViewById(R.id.tv_reason)).getText().toString());

        RecyclerView grid = activity.findViewById(R.id.rv_photo);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A real JPEG is written to the cache dir because the upload reads the file.
        File jpg = new File(app.getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Handed back the way the picker does it, as a list of Photo under PAGEFINISHRESULTOCDE.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("PAGEFINISHRESULTOCDE",
                new ArrayList<>(Collections.singletonList(new Photo(jpg.getPath())))));
        answers.put("api/files/upload.ns", FAIL); // a failed upload is told, and a second try goes
        activity.findViewById(R.id.tv_commit).performClick();
        failureShown();
        answers.put("api/files/upload.ns", "[{\"url\":\"http://h/1.jpg\"}]");
        ((EditText) activity.findViewById(R.id.et_content)).setText("外箱压坏");
        activity.findViewById(R.id.tv_commit).performClick();
        // The complaint carries the typed text, the uploaded URL, the chosen reason, the intent's
        // order codes and user id, and kind 02.
        String fields = request("api/v2/complain/pendingDeliveryComplain.ns");
        for (String f : new String[]{"complainDetail=外箱压坏", "imgUrl=http://h/1.jpg", "dictname=货物破损", "dictid=2",
                "orderCodes=A1,B2", "complainKind=02", "userId=u9"}) {
            assertTrue(fields, fields.contains(f));
        }
        idleUntil(activity::isFinishing);
        // The screen finishes and a success toast remains as the latest one.
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCallbacksReportTheResult() {
        // Codes and texts are checked in pairs: 0 success, -2 cancel, -4 failure.
        int[] codes = {0, -2, -4};
        String[] texts = {"分享成功", "分享取消", "分享失败"};
        for (int i = 0; i < codes.length; i++) {
            Robolectric.buildActivity(ShareEntryActivity.class, new Intent(app, ShareEntryActivity.class)
                    .putExtra("errCode", codes[i])).setup();
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
        // WBShareActivity finishes straight after setup.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pushShowsTheAlertInTheRunningAppOrOpensTheMainScreen() {
        // A JPush notification broadcast addressed to this package, with an alert text and JSON
        // extras.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.ALERT", "新订单").putExtra("cn.jpush.android.EXTRA", "{\"id\":1}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // While the app counts as running, the alert is shown as a toast.
        assertEquals("新订单", ShadowToast.getTextOfLatestToast());

        // Marking the process as cached makes the app count as not running, so the same push
        // starts MainActivity and passes the extras on under extras.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"id\":1}", started.getStringExtra("extras"));
    }

    @Test
    public void onlyBackTakesAPageBack() throws Exception {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", "http://h/1")).setup().get();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webview));
        // With history available, only the key pressed decides whether goBack is called.
        page.setCanGoBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // A volume key must not go back, even though history is present.
        assertEquals(0, page.getGoBackInvocations());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
    }
}
