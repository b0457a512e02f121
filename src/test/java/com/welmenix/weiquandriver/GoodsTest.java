/*
 * Drives the driver app's goods screens under Robolectric against canned server answers: picking
 * up goods with photo recognition and an SMS code, returning goods with a reason and a count, and
 * the vehicle stock list. Each test first fills answers for the paths it expects to be asked, then
 * opens the launcher through tab(), clicks through rows and buttons, and checks the fields
 * recorded for each path with request(). pick() writes a real JPEG to the cache dir and feeds it
 * back as the photo selector's result, so the screen's upload and recognition calls run as they
 * would on a device. tab() sets mMain, which later steps read started activities from.
 */
package com.welmenix.weiquandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kelin.photoselector.model.Photo;
import com.welmenix.weiquandriver.presenter.LeadGoodsDetailPresenter;
import com.welmenix.weiquandriver.ui.activity.ConfirmGetOrderAct;
import com.welmenix.weiquandriver.ui.activity.MainActivity;
import com.welmenix.weiquandriver.ui.activity.ReturnProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class GoodsTest extends ApiTest {
    /**
     * Set by tab(); tests take the activities it started from its shadow and reach the pager again
     * through it.
     */
    private MainActivity mMain;

    /** The launcher with the given tab selected; returns the tab's view. */
    private View tab(int index) {
        login();
        // Put in place before the activity is built, so the canned reason list is there for any
        // screen the launcher opens; its key is the remark value the return tests expect later.
        answers.put("api/v2/delivery/reasons.ns", "[{\"key\":\"01\",\"value\":\"临期\"}]");
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = mMain.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        // Cast to FragmentPagerAdapter so the page's fragment, and from it the view the test
        // clicks in, can be reached by index.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Picks one picture through the picker the screen starts, as the picker hands it back. */
    private void pick(Activity activity, int button, String name) throws Exception {
        // The file is kept in the cache dir under the given name, so a later step can find it
        // again by path, as the presenter call at the end of the pick-up test does.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // A real 40 by 20 JPEG is written so that code decoding or uploading the picked path
            // gets a valid image and not an empty file.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(button).performClick();
        // An always-true condition gives a single idle pass, letting work that the click posted
        // run before the started activity is read.
        idleUntil(() -> true);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Checking the class makes a start of some other screen fail here instead of being
        // answered as if it were the picker.
        assertEquals("com.kelin.photoselector.MediaSelectorActivity", picker.getComponent().getClassName());
        // The result list goes under the selector's own extra key, spelled as it stands, and is
        // wrapped in an ArrayList.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("PAGEFINISHRESULTOCDE", new ArrayList<>(Collections.singletonList(new Photo(jpg.getPath())))));
    }

    @Test
    public void pickUpTodaysGoodsWithPhotosOcrAndSmsCode() throws Exception {
        // The comma-joined ids are expected to be passed on unchanged as the deliveryDetailIds
        // extra when the confirm button is pressed.
        answers.put("api/v2/delivery/takeDeliveryList.ns", "{\"deliveryDetailId\":\"DD1,DD2\",\"list\":[{\"productName\":"
                + "\"纯净水\",\"productSpecs\":\"550ml\",\"specifications\":\"24瓶/箱\",\"productSumStr\":\"5箱\"}]}");
        View page = tab(0);
        RecyclerView goods = page.findViewById(R.id.rv_second_class);
        idleUntil(() -> ((BaseQuickAdapter<?>) goods.getAdapter()).getData().size() == 1);
        // The pick-up tab's list request has to carry flg=01.
        assertTrue(request("api/v2/delivery/takeDeliveryList.ns").contains("flg=01"));
        View button = page.findViewById(R.id.btn_comf);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals("DD1,DD2", intent.getStringExtra("deliveryDetailIds"));

        ConfirmGetOrderAct act = Robolectric.buildActivity(ConfirmGetOrderAct.class, intent).setup().get();
        act.findViewById(R.id.btn_confirm).performClick();
        // Confirming with no plate entered only shows this toast; the screen stays open and the
        // flow goes on.
        assertEquals("请输入或者拍照识别配送车牌号！", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.addExternalDir("sdcard"); // a device has one; Robolectric starts with none
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Two urls come back; the assertions after the submit expect the first as pic and the
        // second as deviceUrl.
        answers.put("api/files/upload.ns", "[{\"url\":\"http://img/1.jpg\"},{\"url\":\"http://img/2.jpg\"}]");
        answers.put("api/driver/ocr.ns", "{\"carno\":\"冀A12345\",\"deviceid\":\"DEV9\"}");
        // DEV1 differs from the recognised DEV9, so the test can tell which call filled the device
        // field: after the car photo it shows DEV1, and after the device photo DEV9.
        answers.put("api/v2/delivery/getDeviceId.ns", "\"DEV1\"");
        EditText device = act.findViewById(R.id.et_device_id);
        pick(act, R.id.tv_car_pic, "car.jpg");
        idleUntil(() -> "DEV1".equals(device.getText().toString()));
        assertEquals("冀A12345", ((EditText) act.findViewById(R.id.et_car_pic)).getText().toString());
        // The car photo's recognition request is sent with type=02.
        assertTrue(request("api/driver/ocr.ns").contains("type=02"));
        pick(act, R.id.tv_get_device_id, "device.jpg");
        idleUntil(() -> "DEV9".equals(device.getText().toString()));

        ((EditText) act.findViewById(R.id.et_phone)).setText("13900000000");
        TextView code = act.findViewById(R.id.tv_get_msg_code);
        code.performClick();
        assertTrue(request("api/sms/sendCode.ns").contains("smsType=10"));
        // 59 is the first value of the countdown, and the button stays disabled while it runs.
        idleUntil(() -> "59".equals(code.getText().toString()));
        assertFalse(code.isEnabled());

        ((EditText) act.findViewById(R.id.et_msg)).setText("1234");
        act.findViewById(R.id.btn_confirm).performClick();
        // The screen finishes only after the submit, so waiting here makes sure the uploads and
        // takeProduct have been sent.
        idleUntil(act::isFinishing);
        String parts;
        // Requests are drained until the multipart upload body, the one carrying a filename, is
        // reached.
        do {
            parts = server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
        } while (!parts.contains("filename"));
        // The car photo's part comes before the device photo's, which is what ties the first
        // returned url to pic and the second to deviceUrl.
        assertTrue("car photo first, as the urls are read", parts.indexOf("photo1") < parts.indexOf("photo2"));
        String fields = request("api/v2/delivery/takeProduct.ns");
        assertTrue(fields, fields.contains("deliveryDetailIds=DD1,DD2") && fields.contains("deviceId=DEV9")
                && fields.contains("pic=http://img/1.jpg") && fields.contains("deviceUrl=http://img/2.jpg"));
        assertTrue(act.isFinishing());

        // the presenter's list form (no screen uses it) sends every uploaded url under pic
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The presenter's list form is called directly with both cached photos; it has to join
        // every returned url with commas under pic.
        new LeadGoodsDetailPresenter(act, act).takeProduct(new HashMap<>(),
                Arrays.asList(new File(cache, "car.jpg").getPath(), new File(cache, "device.jpg").getPath()));
        fields = request("api/v2/delivery/takeProduct.ns");
        assertTrue(fields, fields.contains("pic=http://img/1.jpg,http://img/2.jpg"));
    }

    @Test
    public void returnGoodsWithReasonAndCountThenConfirmTheList() throws Exception {
        answers.put("api/v2/delivery/returnProductList.ns", "{\"not\":[{\"name\":\"阳光便利店\",\"list\":[{\"deliveryDetailId\""
                + ":\"DD7\",\"productName\":\"纯净水\",\"maxSum\":3}]}],\"stay\":[{\"name\":\"好又多超市\",\"remark\":\"破损\"}]}");
        View page = tab(5);
        RecyclerView shops = page.findViewById(R.id.rv_second_class);
        idleUntil(() -> ((BaseQuickAdapter<?>) shops.getAdapter()).getData().size() == 1);
        RecyclerView done = page.findViewById(R.id.rv_second_class_ok);
        // Entries under stay are shown in the done list with their remark behind a prefix.
        assertEquals("退货原因：破损", ((TextView) row(done, 0, R.id.remark)).getText().toString());
        // Tapping the shop name selects the shop, so confirming without a reason names that shop
        // in the toast.
        row(shops, 0, R.id.tv_d_name).performClick();
        page.findViewById(R.id.btn_comf).performClick();
        assertEquals("请选择阳光便利店店铺订单的退货理由", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> true); // the click rebinds the rows
        row(shops, 0, R.id.remark).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        RecyclerView lines = (RecyclerView) row(shops, 0, R.id.recylerview_product);
        // tv_j lowers the line's count from its maxSum of 3 to 2.
        row(lines, 0, R.id.tv_j).performClick();
        assertEquals("2", ((TextView) row(lines, 0, R.id.tv_count)).getText().toString());
        answers.put("api/v2/delivery/returnProductCombined.ns", "[{\"productName\":\"纯净水\",\"productSumStr\":\"2瓶\"}]");
        page.findViewById(R.id.btn_comf).performClick();
        String json = request("api/v2/delivery/returnProductCombined.ns");
        // The combined request sends JSON holding the detail id, the count as a string and the
        // reason key.
        assertTrue(json, json.contains("\"deliveryDetailId\":\"DD7\"") && json.contains("\"productSum\":\"2\"")
                && json.contains("\"remark\":\"01\""));
        // The combined answer makes the launcher start the return list screen, which may happen a
        // pass later.
        idleUntil(() -> shadowOf(mMain).peekNextStartedActivity() != null);

        Activity list = Robolectric.buildActivity(ReturnProductListActivity.class,
                shadowOf(mMain).getNextStartedActivity()).setup().get();
        RecyclerView summary = list.findViewById(R.id.recylerview_product);
        assertEquals(1, summary.getAdapter().getItemCount());
        list.findViewById(R.id.btn_comf).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        // The greedy pattern drops everything up to the last '&', leaving only the json field for
        // the exact comparison.
        assertEquals("json=[{\"deliveryDetailId\":\"DD7\",\"sum\":\"2\",\"remark\":\"01\"}]",
                request("api/v2/delivery/returnProduct.ns").replaceFirst(".*&", ""));
        idleUntil(list::isFinishing);
        assertEquals("退货成功！", ShadowToast.getTextOfLatestToast());

        // the pager drops the page's view and makes it again while the page itself stays
        Fragment returns = ((FragmentPagerAdapter) ((ViewPager) mMain.findViewById(R.id.viewpager)).getAdapter()).getItem(5);
        // Detach and attach destroy and rebuild the fragment's view while the same fragment stays;
        // the rebuilt view must fill its list again with the one shop.
        returns.getFragmentManager().beginTransaction().detach(returns).commitNow();
        returns.getFragmentManager().beginTransaction().attach(returns).commitNow();
        RecyclerView again = returns.getView().findViewById(R.id.rv_second_class);
        idleUntil(() -> ((BaseQuickAdapter<?>) again.getAdapter()).getData().size() == 1);
        assertEquals(1, ((BaseQuickAdapter<?>) again.getAdapter()).getData().size());
    }

    @Test
    public void aReturnCountLoweredToZeroStaysZeroWhenTheRowsAreBoundAgain() throws Exception {
        // A single line with maxSum 1, so one tap on tv_j brings its count to 0.
        answers.put("api/v2/delivery/returnProductList.ns", "{\"not\":[{\"name\":\"阳光便利店\",\"list\":[{\"maxSum\":1}]}]}");
        View page = tab(5);
        RecyclerView shops = page.findViewById(R.id.rv_second_class);
        idleUntil(() -> ((BaseQuickAdapter<?>) shops.getAdapter()).getData().size() == 1);
        row(shops, 0, R.id.tv_d_name).performClick();
        row(shops, 0, R.id.remark).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        row((RecyclerView) row(shops, 0, R.id.recylerview_product), 0, R.id.tv_j).performClick();
        page.findViewById(R.id.btn_comf).performClick();
        // A count of zero is refused with a toast naming the shop.
        assertEquals("请填写阳光便利店店铺订单的退货数量", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> true); // the click rebinds the rows
        // After the rows are bound again the count must still read 0 and not be reset.
        assertEquals("0", ((TextView) row((RecyclerView) row(shops, 0, R.id.recylerview_product), 0, R.id.tv_count)).getText().toString());
    }

    @Test
    public void vehicleStockShowsOneCardPerLoadWithItsProducts() throws Exception {
        // Two loads, the second with no products, so the list must show a card even for an empty
        // load.
        answers.put("api/v2/delivery/list/loads.ns", "[{\"deliveryTime\":\"2024-05-20\",\"outTime\":\"07:30\",\"list\":"
                + "[{\"productName\":\"纯净水\",\"productSumStr\":\"3箱\"},{\"productName\":\"礼盒\",\"zhFlg\":1}]},"
                + "{\"deliveryTime\":\"2024-05-21\",\"list\":[]}]");
        RecyclerView cards = tab(6).findViewById(R.id.rv_second_class);
        // One card per load: the two loads give two rows.
        idleUntil(() -> ((BaseQuickAdapter<?>) cards.getAdapter()).getData().size() == 2);
        assertEquals("2024-05-20", ((TextView) row(cards, 0, R.id.deliveryTime)).getText().toString());
        RecyclerView products = (RecyclerView) row(cards, 0, R.id.recylerview);
        assertEquals(2, products.getAdapter().getItemCount());
        // The count shows productSumStr with an X in front.
        assertEquals("X3箱", ((TextView) row(products, 0, R.id.count)).getText().toString());
    }
}
