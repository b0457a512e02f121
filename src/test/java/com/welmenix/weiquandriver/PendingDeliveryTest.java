/*
 * Drives the driver app's pending-delivery screens under Robolectric against canned HTTP answers
 * kept in the inherited answers map, and checks the form fields each request carried. Every test
 * starts in standIn, which fills the answers, grants permissions and logs in; most then open
 * MainActivity through pendingList, which sets the shared main and tab fields and waits for the
 * three loaded rows. The helpers advance the main looper in fixed steps or until a condition
 * holds. They also act out the user's taps, dialog answers, photo picks and GPS fixes, so each
 * flow runs from a tap through the server call to the resulting screen state.
 */
package com.welmenix.weiquandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.kelin.photoselector.MediaSelectorActivity;
import com.kelin.photoselector.model.Photo;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;
import com.welmenix.weiquandriver.ui.activity.ApplyNewAddressAct;
import com.welmenix.weiquandriver.ui.activity.FeedBackActivity;
import com.welmenix.weiquandriver.ui.activity.MainActivity;
import com.welmenix.weiquandriver.ui.activity.OrderBalanceActivity;
import com.welmenix.weiquandriver.ui.activity.WaitDispatDetailActivity;
import com.welmenix.weiquandriver.ui.activity.WebViewActivity;
import com.welmenix.weiquandriver.ui.adapter.WaitDispatAdapter;
import com.welmenix.weiquandriver.ui.dialog.OrderSimpleInfoDialog;
import com.welmenix.weiquandriver.ui.dialog.ReasonChoiseDialog;
import com.welmenix.weiquandriver.ui.fragment.WaitDispatFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Pending deliveries, answered with the API server stand-in's data. A tall screen keeps a drag clear of edge scrolling. */
@Config(qualifiers = "h1200dp")
public class PendingDeliveryTest extends ApiTest {
    /**
     * Set by pendingList, and assigned directly by the popup test; later helpers such as fix(main)
     * and the started-activity checks read it.
     */
    MainActivity main;
    /**
     * The WaitDispatFragment found by pendingList; it stays null in tests that never call
     * pendingList.
     */
    WaitDispatFragment tab;

    @Before
    public void standIn() throws Exception {
        // Runs before the upload entry is put, so whatever it fills cannot overwrite the upload
        // answer chosen on the next line.
        answerAsStandIn();
        // Every photo upload in this class returns one URL, which the address application and
        // sign-off tests expect to see forwarded as imgUrl.
        answers.put("api/files/upload.ns", "[{\"url\":\"http://img/1.jpg\"}]");
        // Granted up front, so location requests, the camera tile and the picker proceed in every
        // test without a grant step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Registers an external storage directory, so code that reads external storage state finds
        // one.
        ShadowEnvironment.addExternalDir("sdcard");
        // Logging in last means every screen a test builds starts with a session and with the
        // answers already in place.
        login();
    }

    /** The launcher, which opens on its tab 待配送, with the rows loaded. */
    RecyclerView pendingList() throws Exception {
        // setup() runs create, start and resume, so the fragments exist and their first loads have
        // been sent by the time get() returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab lives in the child manager of the fragment tagged mainFragment. If several
        // match, the last one wins; if none does, tab stays null and the view lookup below throws.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("mainFragment").getChildFragmentManager().getFragments()) {
            if (f instanceof WaitDispatFragment) {
                tab = (WaitDispatFragment) f;
            }
        }
        RecyclerView list = tab.getView().findViewById(R.id.recylerview);
        // The canned list holds three rows. Because until both idles and asserts, a load that
        // never arrives fails here rather than in a later row lookup.
        until(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    /** A GPS fix, as LocationClient waits for; BD-09 turns 38.04/114.51 into 38.046/114.522. */
    void fix(Activity activity) throws Exception {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(38.04);
        l.setLongitude(114.51);
        // idleUntil(() -> true) simply idles, so pending main-looper work such as registering for
        // location updates runs before the position is simulated.
        idleUntil(() -> true);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(l);
        // Idling again delivers the simulated fix and runs whatever request the listener posts in
        // response.
        idleUntil(() -> true);
    }

    /**
     * Evaluates the condition once more after idling and fails the test if it still does not hold,
     * so a wait that gave up cannot pass silently.
     */
    void until(Callable<Boolean> condition) throws Exception {
        idleUntil(condition);
        assertTrue(condition.call());
    }

    static void frame() {
        // Runs every main-looper task due within the next 100 ms: layout passes, drag animation
        // steps and posted popup work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Scrolling first and letting a frame pass attaches the holder for position i. Without it,
     * findViewHolderForAdapterPosition returns null for an off-screen row and this line throws.
     */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        frame();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole decor view, so ids in both the toolbar and the content are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static void has(String fields, String... parts) {
        for (String part : parts) {
            // The full field string is the failure message, so a missing part shows everything the
            // request actually carried.
            assertTrue(fields, fields.contains(part));
        }
    }

    static EditText edit(View v) {
        // Depth-first search: children are searched in order before the view itself is checked,
        // and null means the subtree holds no EditText.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /** Waits for the latest shown dialog of the type (an AlertDialog also by its message) and presses its positive button. */
    void confirm(Class<? extends Dialog> type, String message, String typed) throws Exception {
        // A list rather than a local variable, so the lambda can hand its match out.
        List<Dialog> found = new ArrayList<>();
        until(() -> {
            // The scan repeats on every poll and once more inside until, so matches can be added
            // several times. Inserting at the front leaves the last match of the latest scan at
            // index 0.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The message test casts to android.app.AlertDialog, so a non-null message is only
                // valid together with that type.
                if (type.isInstance(d) && (message == null || message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))) {
                    found.add(0, d);
                }
            }
            return !found.isEmpty();
        });
        Dialog d = found.get(0);
        // The typed text goes into the first EditText in the dialog's window.
        if (typed != null) edit(d.getWindow().getDecorView()).setText(typed);
        // A date picker gets a fixed date before it is confirmed, so the batch code sent is
        // predictable. Framework and AppCompat AlertDialog are unrelated classes, so the positive
        // button is fetched through whichever one the dialog is; any other type fails the cast.
        if (d instanceof DatePickerDialog) ((DatePickerDialog) d).updateDate(2024, 4, 3);
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    /** Taps the add tile of the photo grid and hands one real image back as the picker does; gives the picker's limit. */
    int pickPhoto(Activity activity) throws Exception {
        row(activity.findViewById(R.id.rv_photo), 0).findViewById(R.id.iv).performClick();
        // The picker is started for a result, so it is looked for in the for-result queue rather
        // than the plain started-activity queue.
        until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Taking the request consumes it, and the same intent goes back to receiveResult, so the
        // result matches the original request code.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A real PNG is written to disk because the upload reads the file; its 20x10 size plays no
        // part in the assertions.
        File f = new File(activity.getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(f.getPath()));
        // The result travels as a list of Photo under the key PAGEFINISHRESULTOCDE, exactly as the
        // screen reads it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("PAGEFINISHRESULTOCDE", photos));
        idleUntil(() -> true);
        // The limit the screen asked the picker for, or 0 if it set none. Callers expect 3 for an
        // address application and 5 for sign-off photos.
        return pick.getIntExtra("KEY_MAX_COUNT", 0);
    }

    @Test
    public void pendingListKeepsTheDraggedOrderTakesRemarksShowsProductsStartsAndEndsTheDay() throws Exception {
        RecyclerView list = pendingList();
        // Tab 1 is the pending tab, and its title carries the number of loaded rows.
        assertEquals("待配送(3)", ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).getText().toString());
        View first = row(list, 0);
        assertEquals("阳光便利店", text(first, R.id.shopname));

        // a long-press drag moves the first row below the second; a pull to refresh keeps that order
        long t = SystemClock.uptimeMillis();
        // The coordinates are the centre of the first row, which sits at the top of the list.
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        // The ACTION_DOWN gives ItemTouchHelper a starting pointer position before startDrag, so
        // the later moves have a point to measure from.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ((ItemTouchHelper) list.getItemDecorationAt(0)).startDrag(list.getChildViewHolder(first));
        // Each step lowers the pointer by 0.8 of half the row height. The fourth move reaches 4.2
        // half-heights, a little over two rows, and the fifth event lifts the finger at 5. A frame
        // after each step lets the helper's scroll and swap callbacks run.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y + i * y * 0.8f, 0));
            frame();
        }
        // Keeps the list object that was shown before the refresh, so the wait can tell when a
        // reload has replaced it.
        List<CustomerInfo> before = ((WaitDispatAdapter) list.getAdapter()).getData();
        tab.onRefresh();
        // A pull to refresh asks for page 1 again.
        has(request("api/driver/findPendingDelivery.ns"), "pageNo=1");
        until(() -> ((WaitDispatAdapter) list.getAdapter()).getData() != before);
        // The server's rows start with C1001, so this order shows the dragged order is reapplied
        // to the freshly loaded rows.
        assertEquals("C1002 C1001 C1003", codes(list));

        // a remark on the second row goes to that row's customer
        row(list, 1).findViewById(R.id.remark_layout).performClick();
        // With a null message any AppCompat dialog matches; the remark is typed into its single
        // field.
        confirm(androidx.appcompat.app.AlertDialog.class, null, "放门口");
        // After the drag, row 1 holds C1001, so the remark must name that customer.
        has(request("api/v2/user/updateRemark.ns"), "customerCode=C1001", "remark=放门口");
        until(() -> "添加备注成功！".equals(ShadowToast.getTextOfLatestToast()));

        // the store's products, after a failed load that is told
        String shown = answers.put("api/driver/findCustomerProduct.ns", FAIL);
        row(list, 0).findViewById(R.id.simple_info).performClick();
        request("api/driver/findCustomerProduct.ns");
        failureShown();
        answers.put("api/driver/findCustomerProduct.ns", shown);
        // Once the answer is restored, a second tap loads again; row 0 is C1002 after the drag.
        row(list, 0).findViewById(R.id.simple_info).performClick();
        has(request("api/driver/findCustomerProduct.ns"), "customerCode=C1002");
        // The product list lives in the latest popup window, not in the activity's own views.
        RecyclerView products = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recylerview);
        until(() -> products.getAdapter().getItemCount() == 2);
        assertEquals("纯净水", text(row(products, 0), R.id.name));

        // start the day where the driver is, then end it
        TextView done = tab.getView().findViewById(R.id.done);
        // Before the day starts the button offers clocking in; once deliveryStart succeeds it
        // switches to ending the day.
        assertEquals("开始配送打卡", done.getText().toString());
        done.performClick();
        // Starting the day waits for a location, so nothing is sent until the fix arrives, and the
        // coordinates sent are the converted ones.
        fix(main);
        has(request("api/driver/deliveryStart.ns"), "latitude=38.046", "longitude=114.522");
        until(() -> "今日配送完毕".equals(done.getText().toString()));
        done.performClick();
        // Ending the day is confirmed first, then located, then summarised in a second dialog.
        confirm(AlertDialog.class, "确认今日已完成配送?", null);
        fix(main);
        has(request("api/driver/deliveryComplete.ns"), "latitude=38.046");
        confirm(AlertDialog.class, "今日配送耗时8小时30分\n总计配送3单", null);
        // Waits for the pending-list reload that follows confirming the summary.
        request("api/driver/findPendingDelivery.ns"); // NeedRefreshEvent
    }

    @Test
    public void theDayButtonDoesNothingWhileTheCountsHaveNotCome() throws Exception {
        answers.put("api/driver/listQuantity.ns", "\"-\""); // unreadable, so the counts request fails
        pendingList();
        TextView done = tab.getView().findViewById(R.id.done);
        // With the counts missing, the tap is ignored and the button text never leaves its start
        // state.
        done.performClick();
        idleUntil(() -> true);
        assertEquals("开始配送打卡", done.getText().toString());
    }

    @Test
    public void aRemarkStaysWithItsCustomerWhenTheListReloadsWhileItIsTyped() throws Exception {
        RecyclerView list = pendingList();
        // The remark dialog opens for row 0, customer C1001, before the list changes underneath
        // it.
        row(list, 0).findViewById(R.id.remark_layout).performClick();
        idleUntil(() -> true);
        // Rebuilds the canned list without its first row and serves that list for the reload.
        JsonArray rows = JsonParser.parseString(answers.get("api/driver/findPendingDelivery.ns")).getAsJsonArray();
        rows.remove(0); // C1001 is delivered meanwhile
        answers.put("api/driver/findPendingDelivery.ns", rows.toString());
        tab.onRefresh();
        // Two rows show that the reload finished while the dialog was still open.
        until(() -> list.getAdapter().getItemCount() == 2);
        confirm(androidx.appcompat.app.AlertDialog.class, null, "放门口");
        // The remark still names C1001 even though that customer has left the list, so the dialog
        // keeps the customer it was opened for instead of reading the row position when confirmed.
        has(request("api/v2/user/updateRemark.ns"), "customerCode=C1001");
    }

    @Test
    public void aRemarkRightAfterADragGoesToTheMovedRowsCustomer() throws Exception {
        RecyclerView list = pendingList();
        ((WaitDispatAdapter) list.getAdapter()).onItemDragMoving(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        row(list, 1).findViewById(R.id.remark_layout).performClick(); // moved, not bound again
        confirm(androidx.appcompat.app.AlertDialog.class, null, "放门口");
        // Position 1 holds C1001 after the move; a click handler still tied to the old binding
        // would name C1002.
        has(request("api/v2/user/updateRemark.ns"), "customerCode=C1001");
    }

    @Test
    public void clockInOpensTheAddressApplicationUnlessTheServerAccepts() throws Exception {
        RecyclerView list = pendingList();
        row(list, 1).findViewById(R.id.tv_clock).performClick(); // C1002 has clocked in already (status 2)
        // Row 1 sends no dk request, so the next recorded call comes from this tap on row 0.
        row(list, 0).findViewById(R.id.tv_clock).performClick();
        fix(main);
        // The clock-in waits for the fix and sends the customer together with the converted
        // coordinates.
        has(request("api/v4/delivery/dk.ns"), "customerCode=C1001", "latitude=38.046", "longitude=114.522");
        until(() -> "打卡成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Changes the quoted status in the answer from 1 to 0, so the server no longer accepts the
        // clock-in.
        answers.put("api/v4/delivery/dk.ns", answers.get("api/v4/delivery/dk.ns").replace("\"1\"", "\"0\""));
        row(list, 0).findViewById(R.id.tv_clock).performClick();
        fix(main);
        // A refused clock-in starts ApplyNewAddressAct instead of showing a success toast.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent apply = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplyNewAddressAct.class.getName(), apply.getComponent().getClassName());
        // The whole answer is handed on as JSON under data, with the status and customer code
        // preserved.
        has(apply.getStringExtra("data"), "\"status\":\"0\",\"customerCode\":\"C1001\"");
    }

    @Test
    public void applyForANewAddressNeedsAPhotoThenUploadsItAndSendsThePlace() throws Exception {
        // Starts the screen directly with a refused clock-in answer as its data, just as the
        // pending tab hands it over.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyNewAddressAct.class)
                .putExtra("data", answers.get("api/v4/delivery/dk.ns").replace("\"1\"", "\"0\""));
        ApplyNewAddressAct act = Robolectric.buildActivity(ApplyNewAddressAct.class, intent).setup().get();
        // Three region lookups go out at start: the top level, then the children of parent ids 1
        // and 11.
        has(request("api/v4/delivery/pcd.ns") + request("api/v4/delivery/pcd.ns") + request("api/v4/delivery/pcd.ns"),
                "parentid=0", "parentid=1", "parentid=11");
        assertEquals("河北省石家庄市长安区和平路12号", text(act, R.id.tv_address_detail));
        for (String list : new String[]{"provinces", "cityInfos", "areaInfos"}) { // the lists are read when tapped
            // Each list field is read by reflection; tapping a selector before its list is set
            // would show nothing.
            idleUntil(() -> ReflectionHelpers.getField(act, list) != null);
        }
        // Each pair is a selector view and the row to pick in its popup: province row 0, city row
        // 1, area row 2.
        int[][] picks = {{R.id.ll_province, 0}, {R.id.ll_city, 1}, {R.id.ll_area, 2}};
        for (int[] pick : picks) {
            act.findViewById(pick[0]).performClick();
            row((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), pick[1]).performClick();
            idleUntil(() -> true);
        }
        // Picking a province asks again for the cities under parent id 1.
        has(request("api/v4/delivery/pcd.ns"), "parentid=1"); // the picked province's cities
        assertEquals("长安区", text(act, R.id.tv_area));
        ((EditText) act.findViewById(R.id.et_address)).setText("和平路16号");
        act.findViewById(R.id.tv_commit).performClick();
        // Committing without a photo stops with a prompt and sends nothing.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        assertEquals(3, pickPhoto(act));
        act.findViewById(R.id.tv_commit).performClick();
        // Committing uploads the photo, then waits for a fix before applyUpdate goes out with the
        // uploaded URL, the picked region names, the typed street and the converted position.
        fix(act);
        has(request("api/v4/delivery/applyUpdate.ns"), "imgUrl=http://img/1.jpg", "customerCode=C1001", "newProvince=河北省",
                "newCity=石家庄市", "newArea=长安区", "newAddress=和平路16号", "latitude=38.046");
        until(act::isFinishing);
    }

    /** A row's order detail, loaded once the screen has a location fix. */
    WaitDispatDetailActivity detailOfFirstRow() throws Exception {
        // Row 0 is C1001 here, since no drag has happened.
        row(pendingList(), 0).performClick();
        // The tap only queues the intent, so the detail activity is built from it by hand.
        WaitDispatDetailActivity detail = Robolectric.buildActivity(WaitDispatDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        fix(detail);
        has(request("api/driver/findPendingDeliveryDetail.ns"), "customerCode=C1001", "latitude=38.046", "longitude=114.522");
        RecyclerView cards = detail.findViewById(R.id.recylerview);
        // The loaded detail holds two cards.
        until(() -> cards.getAdapter().getItemCount() == 2);
        return detail;
    }

    @Test
    public void orderDetailKeepsTypedClearedAndSteppedCountsWhenItsRowsAreBoundAgain() throws Exception {
        RecyclerView cards = detailOfFirstRow().findViewById(R.id.recylerview);
        // Each card holds its own nested list of order lines.
        RecyclerView lines = row(cards, 0).findViewById(R.id.recylerview);
        EditText num = row(lines, 0).findViewById(R.id.num);
        num.setText("");
        // An emptied count counts as 0 for plus, so the field shows 1.
        row(lines, 0).findViewById(R.id.plus).performClick(); // within the second a typed count waits
        assertEquals("1", num.getText().toString());
        num.setText("40");
        List<WaitDispatDetailItem> items = ((CustomDetail) ((BaseQuickAdapter<?>) cards.getAdapter()).getData().get(0)).getDeliveryListViews();
        // The typed 40 reaches the item's modifyCount only after a delay, hence the wait.
        until(() -> items.get(0).modifyCount == 40);
        Collections.reverse(items); // each line's row now binds the other line
        lines.getAdapter().notifyDataSetChanged();
        frame();
        ((EditText) row(lines, 0).findViewById(R.id.num)).setText("5");
        until(() -> items.get(0).modifyCount == 5);
        frame();
        assertEquals(40, items.get(1).modifyCount);
        cards.getAdapter().notifyDataSetChanged();
        // After the outer cards are rebound too, the line at position 1 still shows its 40.
        assertEquals("40", text(row(row(cards, 0).findViewById(R.id.recylerview), 1), R.id.num));
    }

    @Test
    public void orderDetailSignsOffByReceiptCodeAndOpensThePayLink() throws Exception {
        WaitDispatDetailActivity detail = detailOfFirstRow();
        View line = row(row(detail.findViewById(R.id.recylerview), 0).findViewById(R.id.recylerview), 0);
        // Reduce lowers the loaded count by one, to 47, and the rule text expresses 47 as boxes
        // plus bottles.
        line.findViewById(R.id.reduce).performClick();
        assertEquals("47", text(line, R.id.num));
        assertEquals("1箱23瓶", text(line, R.id.convertRule));
        line.findViewById(R.id.first_batch_code).performClick();
        confirm(DatePickerDialog.class, null, null);
        // The picked date goes out with the order code and a first count of 24.
        has(request("api/driver/entryBatchNo.ns"), "orderCode=D20240520001", "firstBatchCode=2024-05-03", "firstNum=24");
        until(() -> "批次号录入成功!".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.phone_num).performClick();
        // The contact field and the menu's service entry each start a dial intent.
        assertEquals("tel:13900000011", shadowOf(detail).getNextStartedActivity().getDataString());
        shadowOf(detail).clickMenuItem(R.id.action_do);
        assertEquals("tel:4000000000", shadowOf(detail).getNextStartedActivity().getDataString());
        idleUntil(() -> true);
        detail.findViewById(R.id.call_phone).performClick();
        Intent feedback = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The order code of every line is listed, repeats included, joined by commas; the user id
        // comes from the loaded detail.
        assertEquals("D20240520001,D20240520001,D20240520002", feedback.getStringExtra("orderCodeS"));
        assertEquals("U1001", feedback.getStringExtra("userid"));

        idleUntil(() -> true);
        detail.findViewById(R.id.confirm).performClick();
        // Confirming with no receipt code typed stops with a prompt.
        assertEquals("请输入正确的收货码", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.code)).setText("123456");
        idleUntil(() -> true);
        detail.findViewById(R.id.confirm).performClick();
        // Before the sign-off, the batch check is asked for this customer, and its answer leads to
        // the final confirm.
        has(request("api/v2/delivery/checkBatchNo.ns"), "customerCode=C1001");
        confirm(AlertDialog.class, "一旦确认提交,将不在进行确认", null);
        // Each line is sent with its own amount, including the reduced 47.
        has(request("api/driver/confirmReceipt.ns"), "receivingCode=123456", "userId=U1001", "json=[{\"orderCode\":\"D20240520001\",\"amount\":47},"
                + "{\"orderCode\":\"D20240520001\",\"amount\":30},{\"orderCode\":\"D20240520002\",\"amount\":12}]");
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Receipt confirmation opens the balance screen, which is built here from the queued
        // intent.
        OrderBalanceActivity pay = Robolectric.buildActivity(OrderBalanceActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("P20240520001", text(pay, R.id.order_num));
        pay.findViewById(R.id.click_wepay).performClick();
        idleUntil(() -> true);
        pay.findViewById(R.id.confirm).performClick();
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The pay option followed by confirm opens WebViewActivity on the URL served by the test
        // server.
        assertEquals(server.url("/files/placeholder.png").toString(), web.getStringExtra("url"));
        idleUntil(() -> true);
        assertTrue(pay.isFinishing() && detail.isFinishing()); // OtherPayEvent
    }

    @Test
    public void geofenceSignOffNeedsPhotosThenTheListAndCountsReload() throws Exception {
        WaitDispatDetailActivity detail = detailOfFirstRow();
        detail.findViewById(R.id.submit_type).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        assertEquals(Constant.DZWLQS, text(detail, R.id.submit_type));
        idleUntil(() -> true);
        detail.findViewById(R.id.confirm).performClick();
        // This type requires a photo of the goods at the shop before anything is sent.
        assertEquals("请上传货物送达门店图片", ShadowToast.getTextOfLatestToast());
        // The sign-off picker allows five photos.
        assertEquals(5, pickPhoto(detail));
        // With this batch-check answer the missing-batch confirm appears, and a null receipt
        // answer still ends the screen.
        answers.put("api/v2/delivery/checkBatchNo.ns", "\"02\"");
        answers.put("api/driver/confirmReceipt.ns", "null");
        // Counts the requests recorded so far, so only calls made after the sign-off are searched
        // for the reloads.
        int before = paths.size();
        detail.findViewById(R.id.confirm).performClick();
        confirm(AlertDialog.class, "当前门店存在品项未录入批次号，确定签收嘛？", null);
        // Geofence sign-off sends the uploaded URLs as a JSON array.
        has(request("api/driver/confirmReceipt.ns"), "imgUrl=[\"http://img/1.jpg\"]");
        until(detail::isFinishing);
        // NeedRefreshEvent: the list and the counts reload, in either order
        List<String> reloads = Arrays.asList("api/driver/findPendingDelivery.ns", "api/driver/listQuantity.ns");
        idleUntil(() -> paths.subList(before, paths.size()).containsAll(reloads));
        // Repeats the check, so a wait that timed out fails the test.
        assertTrue(paths.subList(before, paths.size()).containsAll(reloads));
    }

    /**
     * The adapter's customer codes in their current order, separated by spaces, for comparing row
     * order.
     */
    static String codes(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        for (CustomerInfo c : ((WaitDispatAdapter) list.getAdapter()).getData()) b.append(c.getCustomerCode()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void aConfirmBeforeTheFirstFixStillLetsTheDetailLoad() throws Exception {
        row(pendingList(), 0).performClick();
        WaitDispatDetailActivity detail = Robolectric.buildActivity(WaitDispatDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) detail.findViewById(R.id.code)).setText("123456");
        idleUntil(() -> true);
        detail.findViewById(R.id.confirm).performClick();
        fix(detail);
        // The early confirm must not stop the detail request, which still goes out once the fix
        // arrives.
        has(request("api/driver/findPendingDeliveryDetail.ns"), "customerCode=C1001", "latitude=38.046");
    }

    @Test
    public void theProductsAndReasonPopupsShowAgainAfterADismiss() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Built with an empty customer and an empty reason list, so nothing inside them needs
        // loading.
        OrderSimpleInfoDialog products = new OrderSimpleInfoDialog(main, new CustomerInfo());
        ReasonChoiseDialog reasons = new ReasonChoiseDialog(main, new ArrayList<>());
        for (int i = 0; i < 4; i++) { // show, dismiss, show, dismiss
            products.show();
            reasons.show(main.findViewById(R.id.tabs));
        }
        products.show();
        // After two full show-and-dismiss cycles, a fifth show must still display the popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
