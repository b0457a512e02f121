/*
 * Handles push broadcasts carrying alert text and extras: when a process named after the app
 * package is in the foreground, the alert is shown as a long toast; otherwise MainActivity is
 * started with the extras string under the key "extras".
 */
package com.welmenix.weiquandriver.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welmenix.weiquandriver.ui.activity.MainActivity;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	String alertStr= "";
	String extras = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The push SDK's extra keys for the notification text and its custom fields.
		alertStr = intent.getStringExtra("cn.jpush.android.ALERT");
		extras = intent.getStringExtra("cn.jpush.android.EXTRA");
		if (isForeground(context)) {
			Toast.makeText(context, alertStr, Toast.LENGTH_LONG).show();
		} else {
			Intent i = new Intent(context, MainActivity.class);
			i.putExtra("extras", extras);
			// NEW_TASK is needed because a receiver's context is not an Activity; CLEAR_TOP
			// finishes activities above an existing MainActivity in its task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		}
	}

	private boolean isForeground(Context context) {

		if (context != null) {
			List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
			// Returns true only when a process whose name equals the package name reports
			// foreground importance; a null context returns false without asking the
			// ActivityManager.
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(context.getPackageName())
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

}
