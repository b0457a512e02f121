/*
 * Launches the activity named by the package's launch intent and lets the main looper run for 5 s
 * of wall time so startup requests can answer. It then draws the window, and any dialog that is
 * showing, into one bitmap and prints every visible non-empty text. The qualifiers give a 360 by
 * 640 dp screen at xhdpi, and native graphics mode makes draw produce real pixels.
 */
package com.welmenix.weiquandriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * The app's start (README, start.sh), not a test: launches the launcher activity against the API at
 * -Dweiquan.baseUrl, saves the screen to target/start-screen.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Same route setup as ApiTest but without its mock server or scheduler, so requests go
        // wherever the app's base URL points.
        ApiTest.registerRoutes();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Always runs the full 5 s, even with nothing pending. Each pass idles the looper, then
        // sleeps 20 ms so background answers can post back.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        // At 360 by 640 dp and xhdpi (2x), the bitmap is 720 by 1280 pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            View window = dialog.getWindow().getDecorView();
            Rect at = new Rect();
            // Places a box the size of the dialog window inside the screen according to the
            // dialog's gravity. For center, its top-left corner lands at half the leftover space
            // on each axis.
            Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()), at);
            // Darkens the screen already drawn by dimAmount before drawing the dialog over it: 0.6
            // gives alpha 153.
            canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            canvas.translate(at.left, at.top);
            window.draw(canvas);
        }
        // Writes to target when no buildDir property is set.
        String file = System.getProperty("buildDir", "target") + "/start-screen.png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // UTF-8 with autoflush, so the texts print as they are and appear at once.
        PrintStream print = new PrintStream(System.out, true, "UTF-8");
        print.println("== " + activity.getClass().getName() + " (screenshot: " + file + ")");
        printTexts(decor, print);
        if (dialog != null && dialog.isShowing()) {
            print.println("== dialog");
            printTexts(dialog.getWindow().getDecorView(), print);
        }
    }

    private static void printTexts(View view, PrintStream print) {
        // Prints only text views that are shown, have a visible area on screen and hold some text.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            print.println(((TextView) view).getText());
        }
        // Visits children depth-first in child order, so texts print in view-tree order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i), print);
        }
    }
}
