/*
 * Drives the order tabs of the launcher and the detail, feedback, clock-in and batch-entry screens
 * they open, under Robolectric against canned answers from a mock web server. tab() logs in, opens
 * the launcher on one tab, keeps that tab's fragment in mPage and waits until its list holds more
 * than one row, so every test using it must answer the tab's list path with at least two entries.
 * started() takes the next activity the launcher started and checks its class before the test
 * builds it. asked() drains the server's queue into a map of the last request per path, which the
 * paging test uses to see which page each tab asked for.
 */
package com.welmenix.weiquandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kelin.photoselector.model.Photo;
import com.welmenix.util.GsonUtil;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.ui.activity.DoneOrderDetailActivity;
import com.welmenix.weiquandriver.ui.activity.MainActivity;
import com.welmenix.weiquandriver.ui.activity.UnusualOrderFeedBackActivity;
import com.welmenix.weiquandriver.ui.activity.WaitCheckDetailActivity;
import com.welmenix.weiquandriver.ui.activity.WaitDispatDetailActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.Collections;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends ApiTest {

    /**
     * Set by tab(); started() reads the launcher's started activities from it.
     */
    private MainActivity mMain;
    /**
     * The selected tab's fragment; tests cast it to the refresh and load-more listeners and look
     * up its buttons.
     */
    private Fragment mPage;

    private RecyclerView tab(int index) throws Exception {
        login();
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = mMain.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        mPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        RecyclerView list = mPage.getView().findViewById(R.id.recylerview);
        // More than one row is required, so the list path must be answered with at least two
        // stores before tab() is called.
        idleUntil(() -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() > 1);
        return list;
    }

    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        // Asserting the class makes a wrong screen fail here and not in the later setup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void abnormalOrderKeepsDraggedOrderAndConfirmOpensFeedback() throws Exception {
        answers.put("api/driver/notAccepted.ns", "[{\"customerCode\":\"C1\",\"customerName\":\"明珠便利\",\"userId\":\"U1\"},"
                + "{\"customerCode\":\"C2\",\"customerName\":\"百姓超市\",\"userId\":\"U2\"}]");
        answers.put("api/driver/findNotAcceptedDetail.ns",
                "[{\"deliveryListViews\":[{\"orderCode\":\"O1\",\"productSum\":3},{\"orderCode\":\"O2\",\"productSum\":1}]}]");
        RecyclerView list = tab(3);
        BaseItemDraggableAdapter<?> adapter = (BaseItemDraggableAdapter<?>) list.getAdapter();
        // Row 0 is moved onto row 1 and the drag is ended, so the second store now sits first.
        adapter.onItemDragMoving(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        adapter.onItemDragEnd(list.findViewHolderForAdapterPosition(1));
        // The refreshed answer lists the stores in the old order with a third one added; after the
        // refresh the dragged order must be kept, with the second store still on top.
        answers.put("api/driver/notAccepted.ns", "[{\"customerCode\":\"C1\"},{\"customerCode\":\"C2\",\"customerName\":\"百姓超市\",\"userId\":\"U2\"},{\"customerCode\":\"C3\"}]");
        ((SwipeRefreshLayout.OnRefreshListener) mPage).onRefresh();
        idleUntil(() -> adapter.getData().size() == 3);
        assertEquals("百姓超市", ((TextView) row(list, 0, R.id.shopname)).getText().toString());

        row(list, 0, 0).performClick();
        WaitCheckDetailActivity detail = Robolectric.buildActivity(WaitCheckDetailActivity.class,
                started(WaitCheckDetailActivity.class)).setup().get();
        // The detail asks for the store that was dragged to the top.
        assertTrue(request("api/driver/findNotAcceptedDetail.ns").contains("customerCode=C2"));
        idleUntil(() -> ((BaseQuickAdapter<?>) ((RecyclerView) detail.findViewById(R.id.recylerview)).getAdapter()).getData().size() == 1);
        detail.findViewById(R.id.confirm).performClick();
        Intent feedback = shadowOf(detail).getNextStartedActivity();
        assertEquals(UnusualOrderFeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The order codes are joined with commas in list order, and userid is that store's userId.
        assertEquals("O1,O2", feedback.getStringExtra("orderCodeS"));
        assertEquals("U2", feedback.getStringExtra("userid"));
        assertTrue(detail.isFinishing());
        // The receiving JSON holds each order's code with its productSum as the amount.
        assertTrue(feedback.getStringExtra("goodsReceivingCodeJson"),
                feedback.getStringExtra("goodsReceivingCodeJson").contains("{\"orderCode\":\"O1\",\"amount\":3}"));
    }

    @Test
    public void abnormalDetailKeepsCountsAndComplaintsWhenItsRowsAreBoundAgain() throws Exception {
        login();
        answers.put("api/driver/findNotAcceptedDetail.ns", "[{\"deliveryListViews\":[{\"orderCode\":\"O1\",\"productSum\":3}]},"
                + "{\"deliveryListViews\":[],\"orderComplainViews\":[{\"complain_CODE\":\"01\"}]}]");
        // The info extra is a CustomerInfo parsed from JSON, standing in for the row the list
        // screen would pass.
        WaitCheckDetailActivity detail = Robolectric.buildActivity(WaitCheckDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WaitCheckDetailActivity.class).putExtra("info", GsonUtil.parseJson("{\"customerCode\":\"C1\",\"userId\":\"U1\"}", CustomerInfo.class))).setup().get();
        RecyclerView orders = detail.findViewById(R.id.recylerview);
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) orders.getAdapter();
        idleUntil(() -> adapter.getData().size() == 2);
        // reduce lowers the first order's count from 3 to 2.
        row((RecyclerView) row(orders, 0, R.id.recylerview), 0, R.id.reduce).performClick();
        Collections.reverse(adapter.getData()); // each order's row now binds the other order
        adapter.notifyDataSetChanged();
        idleUntil(() -> true);
        // After the reversal the first order sits at position 1 and still shows 2, so the count
        // has to be kept with the data and not with the row.
        assertEquals("2", ((TextView) row((RecyclerView) row(orders, 1, R.id.recylerview), 0, R.id.num)).getText().toString());
        RecyclerView complaints = (RecyclerView) row(orders, 0, R.id.recylerview_problem);
        // The entry carrying complaints shows its complaint list.
        assertEquals(View.VISIBLE, complaints.getVisibility());
        complaints.getAdapter().notifyDataSetChanged();
        idleUntil(() -> true);
        // Binding the complaint rows again must not add a second decoration: exactly one is
        // expected.
        assertEquals(1, ((RecyclerView) row(complaints, 0, R.id.recylerview)).getItemDecorationCount());
    }

    @Test
    public void unusualOrderFeedbackPicksReasonAndPhotoAndSubmits() throws Exception {
        login();
        Application app = RuntimeEnvironment.getApplication();
        answers.put("api/v2/complain/complainType.ns", "[{\"dictid\":\"1\",\"dictname\":\"门店关门\"},{\"dictid\":\"2\",\"dictname\":\"货物破损\"}]");
        answers.put("api/files/upload.ns", "[{\"url\":\"http://files/a.jpg\"}]");
        UnusualOrderFeedBackActivity screen = Robolectric.buildActivity(UnusualOrderFeedBackActivity.class,
                new Intent(app, UnusualOrderFeedBackActivity.class).putExtra("orderCodeS", "O1,O2").putExtra("userid", "U2")
                        .putExtra("goodsReceivingCodeJson", "{\"userId\":\"U2\"}")).setup().get();
        // The complaint types are asked for with state=02.
        assertTrue(request("api/v2/complain/complainType.ns").contains("state=02"));
        RecyclerView[] reasons = new RecyclerView[1];
        // The popup list is filled only once the answer arrives, so the reason view is clicked
        // again on every pass until both reasons are there.
        idleUntil(() -> {
            screen.findViewById(R.id.tv_reason).performClick();
            reasons[0] = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recylerview);
            return ((BaseQuickAdapter<?>) reasons[0].getAdapter()).getData().size() == 2;
        });
        // The second reason is chosen, so the submit must carry its dictid, 2.
        row(reasons[0], 1, 0).performClick();
        assertEquals("货物破损", ((TextView) screen.findViewById(R.id.tv_reason)).getText().toString());

        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        row(screen.findViewById(R.id.rv_photo), 0, R.id.iv).performClick();
        File image = new File(app.getCacheDir(), "shop.png");
        // ImageIO writes a real 4 by 4 PNG, so the picked path is a valid image file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(image.getPath()));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("PAGEFINISHRESULTOCDE", photos));
        answers.put("api/files/upload.ns", "[]"); // no URL back: the report still goes, and its failure is told
        answers.put("api/complain/submit.ns", FAIL);
        screen.findViewById(R.id.tv_commit).performClick();
        // request() waits for the failed submit to be sent; failureShown is then checked.
        request("api/complain/submit.ns");
        failureShown();
        answers.put("api/files/upload.ns", "[{\"url\":\"http://files/a.jpg\"}]");
        answers.remove("api/complain/submit.ns");
        ((EditText) screen.findViewById(R.id.et_content)).setText("两箱破损");
        screen.findViewById(R.id.tv_commit).performClick();
        String fields = request("api/complain/submit.ns");
        // Each expected field must appear somewhere in the recorded submit.
        for (String field : new String[]{"orderCodes=O1,O2", "dictid=2", "userId=U2", "complainDetail=两箱破损",
                "imgUrl=http://files/a.jpg", "goodsReceivingCodeJson={\"userId\":\"U2\"}"}) {
            assertTrue(fields, fields.contains(field));
        }
        idleUntil(screen::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completedOrderClocksInAndEntersBatchNumberInDetail() throws Exception {
        answers.put("api/driver/alreadySign.ns", "[{\"customerCode\":\"C5\",\"customerName\":\"福满多超市\",\"clockStatus\":2},"
                + "{\"customerCode\":\"C6\",\"customerName\":\"乐购便利店\",\"clockStatus\":0}]");
        // Kept to be put back as the clock-in answer after the failing first round.
        answers.put("api/v4/delivery/dk.ns", "{\"status\":\"1\"}");
        answers.put("api/driver/findAlreadySignDetail.ns",
                "[{\"orderNumber\":\"D1\",\"deliveryListViews\":[{\"orderCode\":\"D1\",\"productSum\":4,\"entryFlg\":\"01\",\"firstNum\":\"4\"}]}]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        RecyclerView list = tab(4);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30);
        fix.setLongitude(120);
        for (String answer : new String[]{FAIL, answers.get("api/v4/delivery/dk.ns")}) { // a failed clock-in is told
            answers.put("api/v4/delivery/dk.ns", answer);
            // Row 1 is the store whose clockStatus is 0, so its clock button starts a clock-in.
            row(list, 1, R.id.tv_clock).performClick();
            idleUntil(() -> true); // permission result, then the location request
            // The fix, at latitude 30 and longitude 120, is simulated only after the idle pass,
            // once the location request is in place.
            shadowOf((LocationManager) mMain.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            if (FAIL.equals(answer)) {
                request("api/v4/delivery/dk.ns");
                failureShown();
            }
        }
        String clock = request("api/v4/delivery/dk.ns");
        // latitude is sent with two decimals, and longitude is asserted as 120.01.
        assertTrue(clock, clock.contains("customerCode=C6") && clock.contains("latitude=30.00") && clock.contains("longitude=120.01"));
        // The list answer is changed to mark the store as clocked, and the test waits until row 1
        // carries status 2.
        answers.put("api/driver/alreadySign.ns", answers.get("api/driver/alreadySign.ns").replace(":0}", ":2}"));
        idleUntil(() -> ((CustomerInfo) ((BaseQuickAdapter<?>) list.getAdapter()).getData().get(1)).getClockStatus() == 2);
        assertEquals("打卡成功！", ShadowToast.getTextOfLatestToast());

        row(list, 0, R.id.gp_click).performClick();
        DoneOrderDetailActivity detail = Robolectric.buildActivity(DoneOrderDetailActivity.class,
                started(DoneOrderDetailActivity.class)).setup().get();
        assertTrue(request("api/driver/findAlreadySignDetail.ns").contains("customerCode=C5"));
        RecyclerView orders = detail.findViewById(R.id.recylerview);
        idleUntil(() -> ((BaseQuickAdapter<?>) orders.getAdapter()).getData().size() == 1);
        for (String answer : new String[]{FAIL, "null"}) { // a failed entry is told
            answers.put("api/driver/entryBatchNo.ns", answer);
            // Tapping the first batch field opens a date picker.
            row((RecyclerView) row(orders, 0, R.id.recylerview), 0, R.id.first_batch_code_ly).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // updateDate takes a zero-based month, so month 4 is sent as 05 in firstBatchCode.
            picker.updateDate(2024, 4, 2);
            picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
            if (FAIL.equals(answer)) {
                request("api/driver/entryBatchNo.ns");
                failureShown();
            }
        }
        String batch = request("api/driver/entryBatchNo.ns");
        // firstNum is taken from the entry's own firstNum.
        assertTrue(batch, batch.contains("orderCode=D1") && batch.contains("firstBatchCode=2024-05-02") && batch.contains("firstNum=4"));
        // The success toast comes after the answer, so the test waits for it.
        idleUntil(() -> "批次号录入成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("批次号录入成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reAcceptanceTakesRemarkAndSubmitsTickedStoresWithReceiptCode() throws Exception {
        answers.put("api/driver/repairDelivery.ns", "[{\"customerCode\":\"C3\",\"customerName\":\"惠民商店\"},"
                + "{\"customerCode\":\"C4\",\"customerName\":\"邻里超市\"}]");
        RecyclerView list = tab(2);
        row(list, 0, 0).performClick();
        // Clicking a row opens the dispatch detail with that row's CustomerInfo under info.
        assertEquals("C3", ((CustomerInfo) started(WaitDispatDetailActivity.class).getSerializableExtra("info")).getCustomerCode());

        row(list, 1, R.id.remark_layout).performClick();
        androidx.appcompat.app.AlertDialog remark = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) remark.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("后门卸货");
        // The answer is changed before confirming, so the reload after the update returns the new
        // remark for the second store.
        answers.put("api/driver/repairDelivery.ns", answers.get("api/driver/repairDelivery.ns").replace("邻里超市\"", "邻里超市\",\"remark\":\"后门卸货\""));
        remark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String fields = request("api/v2/user/updateRemark.ns");
        assertTrue(fields, fields.contains("customerCode=C4") && fields.contains("remark=后门卸货"));
        idleUntil(() -> "后门卸货".equals(((CustomerInfo) ((BaseQuickAdapter<?>) list.getAdapter()).getData().get(1)).getRemark()));
        assertEquals("添加备注成功！", ShadowToast.getTextOfLatestToast());

        // The first store is ticked, so the submit must list only it.
        row(list, 0, R.id.layout_radio_bt).performClick();
        EditText code = mPage.getView().findViewById(R.id.code);
        code.setText("12345");
        mPage.getView().findViewById(R.id.confirm).performClick();
        // A five-digit code is refused with a toast; the six-digit one is accepted.
        assertEquals("请输入正确的收货码", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        answers.put("api/driver/repair.ns", FAIL); // a failed submit is told, and a second one goes
        // One idle pass before the submit lets work that setText posted run.
        idleUntil(() -> true);
        mPage.getView().findViewById(R.id.confirm).performClick();
        request("api/driver/repair.ns");
        failureShown();
        answers.remove("api/driver/repair.ns");
        mPage.getView().findViewById(R.id.confirm).performClick();
        fields = request("api/driver/repair.ns");
        // idStrs carries the ticked stores and reviceCode the six-digit code.
        assertTrue(fields, fields.contains("idStrs=C3") && fields.contains("reviceCode=123456"));
    }

    @Test
    public void abnormalOrderConfirmWaitsForTheDetailAndSkipsAnEntryWithoutOrders() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitCheckDetailActivity.class)
                .putExtra("info", GsonUtil.parseJson("{\"customerCode\":\"C1\"}", CustomerInfo.class));
        // Without an answer put for the detail the request gets no data, and confirm must then
        // leave the screen open.
        WaitCheckDetailActivity failed = Robolectric.buildActivity(WaitCheckDetailActivity.class, intent).setup().get();
        request("api/driver/findNotAcceptedDetail.ns"); // answered without data
        idleUntil(() -> true);
        failed.findViewById(R.id.confirm).performClick();
        assertFalse(failed.isFinishing());
        // The first entry has no orders and is skipped, so confirm sends only the second entry's
        // order code.
        answers.put("api/driver/findNotAcceptedDetail.ns", "[{},{\"deliveryListViews\":[{\"orderCode\":\"O1\"}]}]");
        WaitCheckDetailActivity detail = Robolectric.buildActivity(WaitCheckDetailActivity.class, intent).setup().get();
        idleUntil(() -> ((BaseQuickAdapter<?>) ((RecyclerView) detail.findViewById(R.id.recylerview)).getAdapter()).getData().size() == 2);
        detail.findViewById(R.id.confirm).performClick();
        assertEquals("O1", shadowOf(detail).getNextStartedActivity().getStringExtra("orderCodeS"));
    }

    /** Takes the requests sent so far, keeping the last one to each path; tells whether the path's last asked for the page. */
    private boolean asked(Map<String, String> last, String path, String page) throws Exception {
        // A zero timeout makes takeRequest return null once the queue is empty, which ends the
        // loop.
        for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            // The key is the path without its query; the value joins the full path and the body,
            // so a page number is found in either.
            last.put(r.getPath().replaceFirst("\\?.*", ""), r.getPath() + "&" + r.getBody().readUtf8());
        }
        // String.valueOf turns a missing entry into the text null, which never contains the page.
        return String.valueOf(last.get(path)).contains(page);
    }

    @Test
    public void tabsComingBackReloadTheirFirstPageNotThePageLoadedLast() throws Exception {
        // The paths are in tab order, for tabs 1 to 4.
        String[] lists = {"/api/driver/findPendingDelivery.ns", "/api/driver/repairDelivery.ns", "/api/driver/notAccepted.ns", "/api/driver/alreadySign.ns"};
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) main.get().findViewById(R.id.viewpager)).getAdapter();
        Map<String, String> last = new HashMap<>();
        for (int i = 1; i <= 4; i++) {
            String list = lists[i - 1];
            // Each tab must first ask for page 1, then load-more must make it ask for page 2.
            idleUntil(() -> asked(last, list, "pageNo=1"));
            ((BaseQuickAdapter.RequestLoadMoreListener) tabs.getItem(i)).onLoadMoreRequested();
            idleUntil(() -> asked(last, list, "pageNo=2"));
            assertTrue(last.get(list), asked(last, list, "pageNo=2"));
        }
        // Pausing and resuming the launcher must make every tab ask for page 1 again, not the page
        // it loaded last.
        main.pause().resume();
        for (String list : lists) {
            idleUntil(() -> asked(last, list, "pageNo=1"));
            assertTrue(last.get(list), asked(last, list, "pageNo=1"));
        }
    }

    @Test
    public void aRemarkRightAfterADragGoesToTheMovedStore() throws Exception {
        answers.put("api/driver/repairDelivery.ns", "[{\"customerCode\":\"C3\"},{\"customerCode\":\"C4\"}]");
        RecyclerView list = tab(2);
        ((BaseItemDraggableAdapter<?>) list.getAdapter()).onItemDragMoving(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        idleUntil(() -> true);
        row(list, 1, R.id.remark_layout).performClick(); // the moved row, not bound again
        androidx.appcompat.app.AlertDialog remark = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) remark.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("后门卸货");
        remark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The remark has to go to the store now at position 1, the one that was moved there.
        assertTrue(request("api/v2/user/updateRemark.ns").contains("customerCode=C3"));
    }
}
