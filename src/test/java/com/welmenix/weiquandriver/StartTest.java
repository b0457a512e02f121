/*
 * Drives MainActivity through Robolectric, using the canned server replies of ApiTest, to check
 * the consent dialog shown at start, rotation while it is open, a failed notice request, back with
 * the drawer open, and a main screen the system rebuilt. Each test builds its own activity. Only
 * the first test carries state across two starts, through the "agree" preference read with SPUtil.
 */
package com.welmenix.weiquandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.welmenix.util.SPUtil;
import com.welmenix.weiquandriver.ui.activity.CountsActivity;
import com.welmenix.weiquandriver.ui.activity.MainActivity;
import com.welmenix.weiquandriver.ui.dialog.AgreeDialog;
import com.welmenix.weiquandriver.ui.fragment.DealerFragment;
import com.welmenix.weiquandriver.ui.fragment.MainFragment;
import com.welmenix.weiquandriver.ui.fragment.MainLeftMenuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class StartTest extends ApiTest {

    @Test
    public void agreeingStoresTheConsentAndTheNextStartSkipsTheDialog() throws Exception {
        // setup() runs create, start and resume, so the seven tabs, the left menu fragment tagged
        // "mainLeftFragment" and the consent dialog must all exist by the time it returns.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(7, ((TabLayout) first.get().findViewById(R.id.tabs)).getTabCount());
        assertNotNull(first.get().getSupportFragmentManager().findFragmentByTag("mainLeftFragment"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agree_tv).performClick();
        // The click hides the dialog through posted work, so the looper runs until the dialog is
        // gone before the stored flag is read.
        idleUntil(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        App app = App.getAppContext();
        assertTrue((Boolean) SPUtil.get(app, "agree", false));

        // The first activity is torn down completely, so the only link to the next start is the
        // stored preference.
        first.pause().stop().destroy();
        app.isPrivacyReady = false; // a new process: App.onCreate reads the stored consent again
        app.onCreate();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With consent stored, no AgreeDialog fragment is added under its class-name tag.
        assertNull(next.getSupportFragmentManager().findFragmentByTag(AgreeDialog.class.getName()));
    }

    @Test
    public void turningThePhoneKeepsOneConsentDialogWhoseAgreeStoresTheConsent() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Configuration landscape = new Configuration(main.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The rotation may rebuild the activity and add the dialog again, so only dialogs still
        // showing are counted; a leftover second copy would make the count 2.
        main.configurationChange(landscape);
        idleUntil(() -> true);
        List<Dialog> shown = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
        assertEquals(1, shown.size());
        shown.get(0).findViewById(R.id.agree_tv).performClick();
        idleUntil(() -> !shown.get(0).isShowing());
        assertTrue((Boolean) SPUtil.get(App.getAppContext(), "agree", false));
    }

    @Test
    public void aFailedNoticeRequestHidesItsLoadingAndSaysSo() throws Exception {
        // The notice endpoint is given the failure reply before the activity starts, because the
        // request is sent while the activity is being set up.
        answers.put("api/banner/sysNotice.ns", FAIL);
        Robolectric.buildActivity(MainActivity.class).setup();
        failureShown();
    }

    @Test
    public void backWithTheDrawerOpenClosesTheDrawerInsteadOfLeaving() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before the first back press.
        drawer.openDrawer(Gravity.START, false);
        List<Integer> states = new ArrayList<>();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                states.add(state);
            }
        });
        for (int i = 0; i < 2; i++) { // the slide itself needs drawing, which Robolectric does not do
            // A down and an up event make one back press. Each press must start closing the
            // drawer, not show the exit prompt toast or finish the activity.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        // STATE_SETTLING is the proof that the press started closing the drawer, since the slide
        // itself never finishes here.
        assertTrue(states.contains(DrawerLayout.STATE_SETTLING));
        assertNotEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aMainScreenTheSystemRebuiltStillRefreshesItsTabsAndOpensTheDrawerEntries() throws Exception {
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment tabs = (MainFragment) main.get().getSupportFragmentManager().findFragmentByTag("mainFragment");
        // commitNow adds the DealerFragment at once, with the MainFragment passed in, so recreate
        // has to rebuild a fragment that was created with a reference.
        tabs.getChildFragmentManager().beginTransaction().add(DealerFragment.newInstance(tabs), "dealer").commitNow();
        main.recreate(); // as after the process was ended: fragments come back through their no-argument constructors
        // Counts the restored child fragments of the tabs that answer a pull to refresh. Calling
        // onRefresh on each one would fail if its rebuilt state were incomplete.
        int refreshed = 0;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                    if (tab instanceof SwipeRefreshLayout.OnRefreshListener) {
                        ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
                        refreshed++;
                    }
                }
            } else if (f instanceof MainLeftMenuFragment) {
                idleUntil(() -> true); // the click debouncer re-arms on the main looper
                f.getView().findViewById(R.id.tong_ji).performClick();
                // After the rebuild, the drawer's statistics entry must still start
                // CountsActivity.
                assertEquals(CountsActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // The restored tab fragments and the added "dealer" fragment together must give at least
        // eight refresh listeners.
        assertTrue(refreshed >= 8);
    }
}
