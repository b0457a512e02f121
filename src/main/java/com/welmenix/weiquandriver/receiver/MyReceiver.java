package com.welmenix.weiquandriver.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	String alertStr= "";
	String extras = "";

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	/**
	 * Returns true only when a process named after this package has foreground importance. A null
	 * context gives false.
	 */
	private boolean isForeground(Context context) {

		if (context != null) {
			List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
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
