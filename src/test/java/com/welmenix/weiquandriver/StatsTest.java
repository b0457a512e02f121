/*
 * Exercises the statistics, tab count, inspection report, store order and summary screens end to
 * end through Robolectric. Each server endpoint gets a canned JSON reply in answers, and request
 * reads back the parameters a screen sent. Most tests log in, start MainActivity through
 * startMain, take the Intent fired by a drawer entry, and build the next screen from it. On-screen
 * output is compared as one string from shown, which joins every TextView's text with "|" in view
 * order, so assertions depend on order as well as content. Clicks are preceded by idling, because
 * the screens drop repeated clicks until the main looper has run.
 */
package com.welmenix.weiquandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.google.android.material.tabs.TabLayout;
import com.welmenix.util.GsonUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.ui.activity.CountsActivity;
import com.welmenix.weiquandriver.ui.activity.InspectionReportActivity;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.DriverSummaryData2;
import com.welmenix.weiquandriver.ui.activity.MainActivity;
import com.welmenix.weiquandriver.ui.activity.OrderBalanceActivity;
import com.welmenix.weiquandriver.ui.activity.OrderConfirmActivity;
import com.welmenix.weiquandriver.ui.activity.SelectShopActivity;
import com.welmenix.weiquandriver.ui.activity.TongJi2Activity;
import com.welmenix.weiquandriver.ui.activity.TongJiActivity;
import com.welmenix.weiquandriver.ui.activity.WaitDispatDetailActivity;
import com.welmenix.weiquandriver.ui.fragment.DealerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StatsTest extends ApiTest {
    /**
     * Reply for the tab counts. Each of the four digits occurs only once, so replacing one digit
     * changes exactly one count: "3"→"4" touches only pendingDelivery.
     */
    private static final String COUNTS = "{\"pendingDelivery\":\"3\",\"notAccepted\":\"2\",\"alreadySign\":\"5\",\"repairCount\":\"1\"}";
    /**
     * Set by startMain; read only by tests that call it.
     */
    private MainActivity mMain;

    /**
     * Login comes first so the main screen starts logged in. The counts reply has to be queued
     * before setup, because the activity asks for it while starting.
     */
    private void startMain() throws Exception {
        login();
        answers.put("api/driver/listQuantity.ns", COUNTS);
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> true);
    }

    /**
     * Returns the Intent started by clicking drawer entry id on a freshly started main screen.
     */
    private Intent fromDrawer(int id) throws Exception {
        startMain();
        mMain.findViewById(id).performClick();
        return shadowOf(mMain).getNextStartedActivity();
    }

    /** All texts shown under the view, joined. */
    private static String shown(View view) {
        // An EditText is a TextView too, so typed text shows up as well. A TextView ends the walk
        // at that view, and each text is followed by "|", e.g. "2|2小时15分|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static View page(FragmentActivity activity, int i) {
        // Looks up page i by the "android:switcher:<pager id>:<i>" tag that FragmentPagerAdapter
        // gives its fragments. The page must already have been created, or getView is called on
        // null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    private void pickDate(View page, int field, int year, int month, int day) throws Exception {
        idleUntil(() -> true); // the click debouncer re-arms on the main looper
        page.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so (2024, 4, 18) is 2024-05-18.
        dialog.updateDate(year, month, day);
        // The positive button applies the picked date. The idle after it lets the screen check the
        // range and send its request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void statisticsFromTheDrawerShowTodayMonthAndAChosenRange() throws Exception {
        answers.put("api/driver/dayStatistics.ns", "{\"totalCount\":2,\"time\":\"2小时15分\","
                + "\"dayStatisticsViews\":[{\"receiveTime\":\"09:05\",\"customerName\":\"阳光便利店\"}]}");
        answers.put("api/driver/intervalStatistics.ns", "{\"totalCount\":7,\"time\":\"20小时\","
                + "\"statisticsViews\":[{\"deliveryDate\":\"2024-05-18\",\"timeConsuming\":\"8小时\",\"orderQuantity\":3}]}");
        Intent started = fromDrawer(R.id.tong_ji);
        assertEquals(CountsActivity.class.getName(), started.getComponent().getClassName());
        CountsActivity counts = Robolectric.buildActivity(CountsActivity.class, started).setup().get();
        // Opening the screen asks for the current month: start is the first day of this month and
        // end is today.
        String month = request("api/driver/intervalStatistics.ns");
        assertTrue(month, month.contains("start=" + TimeUtil.formatTime(TimeUtil.getFirstDayOfMonth(), "yyyy-MM-dd"))
                && month.contains("end=" + TimeUtil.formatTime(new Date(), "yyyy-MM-dd")));
        // The two replies arrive asynchronously, so the test waits until both the day page and the
        // month page show their rows.
        idleUntil(() -> shown(page(counts, 0)).contains("阳光便利店") && shown(page(counts, 1)).contains("2024-05-18"));
        // The day page shows totalCount, then time, from the dayStatistics reply.
        assertTrue(shown(page(counts, 0)), shown(page(counts, 0)).contains("2|2小时15分|"));
        assertTrue(shown(page(counts, 1)), shown(page(counts, 1)).contains("7|20小时|2024-05-18|8小时|3|"));

        // The range page is index 2 of the pager.
        counts.findViewById(R.id.free).performClick();
        View free = page(counts, 2);
        pickDate(free, R.id.start_time_ll, 2024, 4, 18);
        // An end date of the 10th, before the chosen start of the 18th, must raise the range
        // toast.
        pickDate(free, R.id.end_time_ll, 2024, 4, 10);
        assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());
        pickDate(free, R.id.end_time_ll, 2024, 4, 20);
        String range = request("api/driver/intervalStatistics.ns");
        // The valid third pick sends both dates and starts again at page 1.
        assertTrue(range, range.contains("start=2024-05-18") && range.contains("end=2024-05-20") && range.contains("pageNo=1"));
        idleUntil(() -> shown(free).contains("2024-05-18|8小时"));
        // The page shows the chosen range, then the total of 7 orders and 20 hours, then the
        // single row.
        assertTrue(shown(free), shown(free).startsWith("2024-05-18|至|2024-05-20|合计：|7|20小时|2024-05-18|8小时|3|"));

        // a pull that finds nothing empties the range; the next pull loads it again
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) counts.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
        // put returns the previous reply, which is kept so it can be restored. A body of "null"
        // leaves the range empty, with a total of 0.
        String range7 = answers.put("api/driver/intervalStatistics.ns", "null");
        pull.onRefresh();
        idleUntil(() -> shown(free).contains("合计：|0|"));
        answers.put("api/driver/intervalStatistics.ns", range7);
        pull.onRefresh();
        idleUntil(() -> shown(free).contains("合计：|7|"));
        assertTrue(shown(free), shown(free).contains("合计：|7|20小时|2024-05-18|8小时|3|"));
    }

    @Test
    public void tabTitlesShowTheCountsAndRefreshOnLoginAndNeedRefresh() throws Exception {
        startMain();
        TabLayout tabs = mMain.findViewById(R.id.tabs);
        // Waits for the reply to reach the second tab's title before reading all four.
        idleUntil(() -> "待配送(3)".equals(tabs.getTabAt(1).getText()));
        settle();
        assertEquals("待配送(3)|补验收(1)|异常订单(2)|已完成(5)", titles(tabs));
        // Only pendingDelivery changes, so only the first count title should move from 3 to 4.
        answers.put("api/driver/listQuantity.ns", COUNTS.replace("3", "4"));
        EventBus.getDefault().post(new NeedRefreshEvent());
        idleUntil(() -> "待配送(4)".equals(tabs.getTabAt(1).getText()));
        settle();
        assertEquals("待配送(4)|补验收(1)|异常订单(2)|已完成(5)", titles(tabs));
        answers.put("api/driver/listQuantity.ns", COUNTS.replace("5", "6"));
        // This reply is built from the original COUNTS with 5→6, so the reload on login also
        // brings the pending count back to 3.
        EventBus.getDefault().post(new LoginEvent());
        idleUntil(() -> "已完成(6)".equals(tabs.getTabAt(4).getText()));
        assertEquals("待配送(3)|补验收(1)|异常订单(2)|已完成(6)", titles(tabs));
    }

    private static String titles(TabLayout tabs) {
        // Titles 1 to 4 only; tab 0 carries no count.
        return tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText() + "|" + tabs.getTabAt(3).getText() + "|" + tabs.getTabAt(4).getText();
    }

    private static void click(View view) {
        idleMainLooper(); // the click debouncer re-arms on the main looper
        view.performClick();
    }

    /** The list in the popup last opened, laid out (a popup gets no layout pass here). */
    private static RecyclerView popupList() {
        // Takes the content of the popup opened last from the application shadow. The idle lets
        // its list adapter bind first.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idleMainLooper();
        // Measured at exactly 480 wide and at most 800 high, then laid out at its measured height,
        // so the RecyclerView creates child rows that getChildAt can reach.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        return content.findViewById(R.id.recyler);
    }

    @Test
    public void inspectionReportsFromTheDrawerAreFoundShownAndSavedPageByPage() throws Exception {
        answers.put("api/product/complaintProductList.ns", "[{\"productCode\":\"P01\",\"productName\":\"纯净水\",\"productType\":\"01\"},"
                + "{\"productCode\":\"P02\",\"productName\":\"柠檬茶\",\"productType\":\"02\"}]");
        answers.put("api/customer/report/factory.ns", "[{\"factoryCode\":\"F01\",\"factoryName\":\"第一工厂\"},{\"factoryCode\":\"F02\",\"factoryName\":\"第二工厂\"}]");
        // A real 4×4 PNG is written so both report URLs point to an image that decodes; the two
        // pages share it.
        File image = File.createTempFile("page", ".png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        answers.put("api/customer/report.ns", "[\"" + image.toURI() + "\",\"" + image.toURI() + "\"]");
        InspectionReportActivity report = Robolectric.buildActivity(InspectionReportActivity.class, fromDrawer(R.id.inspection_report)).setup().get();
        TextView goods = report.findViewById(R.id.customer_goods_tv);
        // Waits for the first product to show and for the factory list to be stored in "factorys".
        // Both come from separate requests.
        idleUntil(() -> "纯净水".equals(goods.getText().toString()) && ReflectionHelpers.getField(report, "factorys") != null);
        click(report.findViewById(R.id.inspection_type_ll));
        // The second entry of the type popup is the external type, which makes the factory row
        // visible.
        popupList().getChildAt(1).performClick();
        View factory = report.findViewById(R.id.ll_factory);
        assertEquals("外检报告|" + View.VISIBLE, ((TextView) report.findViewById(R.id.inspection_type_tv)).getText() + "|" + factory.getVisibility());
        click(factory);
        // Picks the second factory, F02.
        popupList().getChildAt(1).performClick();
        click(report.findViewById(R.id.seach_report_btn));
        String fields = request("api/customer/report.ns");
        // The search combines the default first product P01, type 02 and factory F02.
        assertTrue(fields, fields.contains("productCode=P01") && fields.contains("inspectionType=02") && fields.contains("factoryCode=F02"));
        RecyclerView pages = report.findViewById(R.id.inspection_report_list);
        idleUntil(() -> pages.getAdapter().getItemCount() == 2 && pages.getVisibility() == View.VISIBLE);

        ShadowEnvironment.addExternalDir("sdcard"); // read by Environment.isExternalStorageManager()
        // Permissions are granted up front so saving goes ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Saved pages are expected in this folder under the public pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "质检报告文件夹");
        for (int i = 0; i < 2; i++) {
            // Scrolling first makes sure the holder for position i is bound before its save button
            // is read.
            pages.scrollToPosition(i);
            idleMainLooper();
            TextView save = pages.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.save_inspection);
            assertEquals("第" + (i + 1) + "页下载", save.getText().toString());
            save.performClick();
            String saved = "保存第" + (i + 1) + "页质检报告成功！";
            // Saving finishes asynchronously; the wait is for the toast that names this page.
            idleUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(saved, ShadowToast.getTextOfLatestToast());
        }
        String[] names = dir.list();
        Arrays.sort(names);
        // Files are named from the product code and the 1-based page, so two pages of P01 give
        // P01_1.jpg and P01_2.jpg.
        assertEquals("[P01_1.jpg, P01_2.jpg]", Arrays.toString(names));

        click(report.findViewById(R.id.customer_goods_ll));
        ((EditText) popupList().getRootView().findViewById(R.id.goods_search)).setText("柠檬");
        // Typing filters the product list down to the single match.
        assertEquals("柠檬茶|", shown(popupList()));
        popupList().getChildAt(0).performClick();
        // Picking 柠檬茶 shows it and hides the factory row.
        assertEquals("柠檬茶|" + View.GONE, goods.getText() + "|" + factory.getVisibility());
        click(report.findViewById(R.id.seach_report_btn));
        assertTrue(request("api/customer/report.ns").contains("productCode=P02"));
    }

    @Test
    public void aProductFilterTypedAndLeftWithoutAPickKeepsTheShownProduct() throws Exception {
        answers.put("api/product/complaintProductList.ns", "[{\"productCode\":\"P01\",\"productName\":\"纯净水\",\"productType\":\"01\"},"
                + "{\"productCode\":\"P02\",\"productName\":\"柠檬茶\",\"productType\":\"02\"}]");
        InspectionReportActivity report = Robolectric.buildActivity(InspectionReportActivity.class, fromDrawer(R.id.inspection_report)).setup().get();
        idleUntil(() -> "纯净水".equals(((TextView) report.findViewById(R.id.customer_goods_tv)).getText().toString()));
        click(report.findViewById(R.id.inspection_type_ll));
        popupList().getChildAt(1).performClick();
        View goods = report.findViewById(R.id.customer_goods_ll);
        click(goods);
        ((EditText) popupList().getRootView().findViewById(R.id.goods_search)).setText("柠檬");
        // Dismissing without a pick must keep 纯净水 as the chosen product, even though the list was
        // filtered to 柠檬茶.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(report.findViewById(R.id.seach_report_btn));
        assertEquals("请选择工厂！", ShadowToast.getTextOfLatestToast()); // 纯净水, still shown, needs a factory
        click(goods);
        ((EditText) popupList().getRootView().findViewById(R.id.goods_search)).setText("");
        popupList().getChildAt(1).performClick();
        click(goods);
        ((EditText) popupList().getRootView().findViewById(R.id.goods_search)).setText("纯净");
        // Filtering to 纯净 and then dismissing keeps 柠檬茶, so the search sends P02.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(report.findViewById(R.id.seach_report_btn));
        assertTrue(request("api/customer/report.ns").contains("productCode=P02"));
    }

    @Test
    public void theExternalTypeWithNoProductsAndASaveThatFailsSaySo() throws Exception {
        // An empty product list leaves nothing to search with.
        answers.put("api/product/complaintProductList.ns", "[]");
        InspectionReportActivity report = Robolectric.buildActivity(InspectionReportActivity.class, fromDrawer(R.id.inspection_report)).setup().get();
        click(report.findViewById(R.id.inspection_type_ll));
        popupList().getChildAt(1).performClick();
        click(report.findViewById(R.id.seach_report_btn));
        assertEquals("暂无可选择的商品！", ShadowToast.getTextOfLatestToast());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        new File(pictures, "质检报告文件夹").createNewFile(); // a file where the folder goes
        // Called directly with a bitmap for page 1. The folder cannot be created over the file, so
        // a failure toast is expected and no media scan broadcast is sent.
        report.saveImageToGallery(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 1);
        idleMainLooper();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    @Test
    public void aStoreOrderGoesFromTheShopListThroughConfirmationToPayment() throws Exception {
        login();
        // Two shops. Only the second has a phone and an address, which the confirmation screen
        // must show.
        answers.put("api/driver/customerList.ns", "[{\"customerName\":\"阳光便利店\",\"userId\":\"U1001\"},"
                + "{\"customerName\":\"好又多超市\",\"customerLinkTel\":\"13900000021\",\"customerAddress\":\"建设大街88号\",\"userId\":\"U1002\"}]");
        answers.put("api/driver/goodsList.ns", "[{\"productId\":\"P01\",\"productName\":\"纯净水\",\"price\":1.5,\"acount\":24},"
                + "{\"productId\":\"P02\",\"productName\":\"柠檬茶\",\"price\":3.0,\"acount\":15}]");
        answers.put("api/driver/creatOrder.ns", "{\"out_trade_no\":\"P20240520002\",\"total_fee\":36,\"wechatUrl\":\"http://pay/wx\"}");
        SelectShopActivity shops = Robolectric.buildActivity(SelectShopActivity.class).setup().get();
        RecyclerView shopList = shops.findViewById(R.id.recylerview);
        idleUntil(() -> shopList.getChildCount() == 2);
        // Picks the second shop, U1002. The idle lets the selection take effect before confirming.
        shopList.getChildAt(1).performClick();
        idleMainLooper();
        shops.findViewById(R.id.confirm).performClick();

        Intent picked = shadowOf(shops).getNextStartedActivity();
        String goods = answers.put("api/driver/goodsList.ns", FAIL); // a failed list is told
        // The first confirmation screen built from the Intent meets the failed goods list. A
        // second one built from the same Intent gets the good list.
        Robolectric.buildActivity(OrderConfirmActivity.class, picked).setup();
        request("api/driver/goodsList.ns");
        failureShown();
        answers.put("api/driver/goodsList.ns", goods);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, picked).setup().get();
        assertTrue(request("api/driver/goodsList.ns").contains("userId=U1002"));
        RecyclerView goodsList = confirm.findViewById(R.id.recylerview);
        idleUntil(() -> goodsList.getChildCount() == 2);
        View content = confirm.findViewById(android.R.id.content);
        assertTrue(shown(content), shown(content).contains("好又多超市|13900000021|建设大街88号|"));
        // One press of plus sets the line to its acount of 24, and 24 × 1.5 gives the 36.00 total.
        goodsList.getChildAt(0).findViewById(R.id.plus).performClick();
        assertEquals("24", ((TextView) goodsList.getChildAt(0).findViewById(R.id.num)).getText().toString());
        assertTrue(shown(content), shown(content).contains("|合计：|36.00|"));
        String created = answers.put("api/driver/creatOrder.ns", FAIL); // a failed order is told, and a second try goes
        confirm.findViewById(R.id.confirm).performClick();
        request("api/driver/creatOrder.ns");
        failureShown();
        answers.put("api/driver/creatOrder.ns", created);
        confirm.findViewById(R.id.confirm).performClick();
        // The resent order must reach the server after the failed attempt.
        String order = request("api/driver/creatOrder.ns");
        // Only P01 is sent, with its count of 24; P02 was never stepped.
        assertTrue(order, order.contains("json=[{\"productId\":\"P01\",\"amount\":24}]") && order.contains("userId=U1002"));
        // The balance screen starts after the order reply arrives, so the test waits for it.
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        OrderBalanceActivity balance = Robolectric.buildActivity(OrderBalanceActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        assertEquals("P20240520002", ((TextView) balance.findViewById(R.id.order_num)).getText().toString());
        // With WeChat pay chosen, confirm opens the wechatUrl page through the "url" extra and
        // finishes all three screens.
        balance.findViewById(R.id.click_wepay).performClick();
        idleMainLooper();
        balance.findViewById(R.id.confirm).performClick();
        assertEquals("http://pay/wx", shadowOf(balance).getNextStartedActivity().getStringExtra("url"));
        assertTrue(balance.isFinishing() && confirm.isFinishing() && shops.isFinishing());
    }

    @Test
    public void anOrderLineBoundAgainShowsAndStepsItsOwnCount() throws Exception {
        login();
        // Goods without names; only ids, prices and counts matter here.
        answers.put("api/driver/goodsList.ns", "[{\"productId\":\"P01\",\"price\":1.5,\"acount\":24},"
                + "{\"productId\":\"P02\",\"price\":3.0,\"acount\":15}]");
        // Built directly with a CustomerInfo parsed from JSON as the "info" extra, instead of
        // coming from the shop list.
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderConfirmActivity.class).putExtra("info", GsonUtil.parseJson("{\"customerCode\":\"C1\",\"userId\":\"U1\"}", CustomerInfo.class))).setup().get();
        RecyclerView goodsList = confirm.findViewById(R.id.recylerview);
        idleUntil(() -> goodsList.getChildCount() == 2);
        goodsList.getChildAt(0).findViewById(R.id.plus).performClick();
        Collections.reverse(((BaseQuickAdapter<?>) goodsList.getAdapter()).getData()); // each line's row now binds the other line
        goodsList.getAdapter().notifyDataSetChanged();
        idleMainLooper();
        // Row 0 now shows P02, so plus sets it to 15. The order keeps each line's own count, in
        // the reversed data order.
        goodsList.getChildAt(0).findViewById(R.id.plus).performClick();
        confirm.findViewById(R.id.confirm).performClick();
        String order = request("api/driver/creatOrder.ns");
        assertTrue(order, order.contains("json=[{\"productId\":\"P02\",\"amount\":15},{\"productId\":\"P01\",\"amount\":24}]"));
    }

    @Test
    public void theScreensNothingStartsWorkWhenStartedDirectly() throws Exception {
        login();
        answers.put("api/v2/driver/driverSummaryByDate.ns", "{\"paperSignCount\":\"1\",\"expiration\":\"2024-05-21\","
                + "\"list\":[{\"productName\":\"纯净水\",\"productSpecs\":\"550ml\",\"specifications\":\"24瓶/箱\",\"productSum\":5}]}");
        TongJi2Activity summary = Robolectric.buildActivity(TongJi2Activity.class).setup().get();
        // Exactly 24 hours after now.
        Date tomorrow = new Date(System.currentTimeMillis() + 86400000L);
        // The summary opens on today's date.
        assertTrue(request("api/v2/driver/driverSummaryByDate.ns").contains("date=" + TimeUtil.formatTime(new Date(), "yyyy-MM-dd")));
        RecyclerView products = summary.findViewById(R.id.rv_second_class);
        idleUntil(() -> shown(products).contains("纯净水"));
        // Spec and packing are joined by two spaces, and the sum is prefixed with X.
        assertEquals("纯净水|550ml  24瓶/箱|X5|", shown(products));
        assertEquals("纸质签收单：1 张", ((TextView) summary.findViewById(R.id.tv_qs_count)).getText().toString());
        answers.put("api/v2/driver/driverSummaryByDate.ns", "{\"paperSignCount\":\"0\",\"expiration\":\"2024-05-21 18:00\",\"list\":[]}");
        ((RecyclerView) summary.findViewById(R.id.rv_first_class)).getChildAt(1).performClick();
        assertTrue(request("api/v2/driver/driverSummaryByDate.ns").contains("date=" + TimeUtil.formatTime(tomorrow, "yyyy-MM-dd")));
        idleUntil(() -> shown(summary.findViewById(R.id.tv_nodata)).contains("截止时间"));
        // An empty list shows the no-data text together with the expiration from the reply.
        assertEquals("暂无数据，截止时间：2024-05-21 18:00|", shown(summary.findViewById(R.id.tv_nodata)));

        TongJiActivity twoDays = Robolectric.buildActivity(TongJiActivity.class).setup().get();
        // The two-day screen labels today and tomorrow.
        assertEquals(TimeUtil.formatTime(new Date(), "yyyy-MM-dd") + "|" + TimeUtil.formatTime(tomorrow, "yyyy-MM-dd"),
                ((TextView) twoDays.findViewById(R.id.tv_time)).getText() + "|" + ((TextView) twoDays.findViewById(R.id.tv_time2)).getText());
        // The result is handed in directly. Only the tomorrow list has an item, and it lands in
        // rv_content2.
        twoDays.getDriverSummarySuccess(GsonUtil.parseJson("{\"nowadays\":[],\"tomorrow\":[{\"productName\":\"纯净水\"}]}", DriverSummaryData2.class));
        assertEquals(1, ((BaseQuickAdapter<?>) ((RecyclerView) twoDays.findViewById(R.id.rv_content2)).getAdapter()).getData().size());

        answers.put("api/driver/findFranchiserPendingDelivery.ns", "[{\"customerCode\":\"C2001\",\"customerName\":\"城东专卖店\",\"customerAddress\":\"东环路101号\"},"
                + "{\"customerCode\":\"C2002\",\"customerName\":\"城西专卖店\"}]");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        // A plain FragmentActivity hosts DealerFragment with a null argument, as when nothing
        // opens it from the main screen.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DealerFragment.newInstance(null)).commitNow();
        RecyclerView pending = host.findViewById(R.id.recylerview);
        idleUntil(() -> pending.getChildCount() == 2);
        assertTrue(shown(pending), shown(pending).contains("城东专卖店"));
        pending.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(WaitDispatDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped row's CustomerInfo, C2001.
        assertEquals("C2001", ((CustomerInfo) detail.getSerializableExtra("info")).getCustomerCode());

        // a dragged order is kept when the list comes again
        BaseItemDraggableAdapter<?> rows = (BaseItemDraggableAdapter<?>) pending.getAdapter();
        // Dragging row 0 onto row 1 swaps them, so C2002 leads.
        rows.onItemDragMoving(pending.findViewHolderForAdapterPosition(0), pending.findViewHolderForAdapterPosition(1));
        rows.onItemDragEnd(pending.findViewHolderForAdapterPosition(1));
        String list = "api/driver/findFranchiserPendingDelivery.ns";
        // C2003 is appended to the stored reply, so the reload differs from the first list.
        answers.put(list, answers.get(list).replace("}]", "},{\"customerCode\":\"C2003\"}]"));
        // Pause then resume makes the fragment load the list again.
        screen.pause().resume();
        idleUntil(() -> rows.getData().size() == 3);
        // The dragged order survives the reload: C2002 still comes first.
        assertEquals("C2002", ((CustomerInfo) rows.getData().get(0)).getCustomerCode());
    }
}
