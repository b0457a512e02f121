/*
 * Fetches a single location fix and hands it to an ILocationCallBack, starting as soon as the
 * object is constructed. getLocation posts a 5-second timeout, picks the network provider if it is
 * enabled and otherwise GPS, then registers locationListener. The first non-null fix unregisters
 * the listener, cancels the timeout, converts the coordinates through GPSUtil and reports them. If
 * the timeout fires first, a dialog lets the user retry, which runs getLocation again, or give up,
 * which calls onLocationFailed. The requesting flag tells stop whether a request may still be
 * pending.
 */
package com.welmenix.weiquandriver.manager;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.welmenix.util.DialogUtil;

import java.util.List;

public class LocationClient {

	private Context mContext = null;
	private boolean requesting;
	/**
	 * Created with the constructing thread's Looper, so the client must be built on a thread that
	 * has one, and the timeout dialog runs on that thread.
	 */
	private Handler handler = new Handler();
	private final Runnable locationTimeRunnable = () -> {
		//请求超过5秒 需要弹窗
		DialogUtil.createAlertDialog(LocationClient.this.mContext, "温馨提示", "获取定位失败，是否进行重新定位",
				"确定", "取消", false, new DialogUtil.DialogButtonClickListener() {
					@Override
					public void onPositiveButtonClick(DialogInterface dialog) {
						// Retrying posts a fresh timeout and registers the listener again, so the
						// dialog can reappear after another 5 seconds.
						getLocation();
					}

					@Override
					public void onNegativeButtonClick(DialogInterface dialog) {
						if(locationCallBack!=null){
							locationCallBack.onLocationFailed();
						}
					}
				}).show();
	};
	public LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				// Removing the listener first means only the first fix is delivered, even though
				// updates were requested with zero time and distance limits.
				locationManager.removeUpdates(this);//移除定位监听
				Log.v("TAG", "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
				double latsLogs[] = GPSUtil.gps84_To_bd09(location.getLatitude(), location.getLongitude());
				Log.v("TAG", "监视地理位置变化-经纬度：" + latsLogs[1] + "   " + latsLogs[0]);
				// Cleared so that a later stop does not try to remove a listener that is already
				// gone.
				requesting = false;
				handler.removeCallbacks(locationTimeRunnable);
				if (locationCallBack != null) {
					// Element 1 of the converted array is passed as the longitude argument and
					// element 0 as the latitude argument.
					locationCallBack.onLocationCallBack(latsLogs[1], latsLogs[0]);
				}
			}
		}
	};
	private LocationManager locationManager;

	private final ILocationCallBack locationCallBack;

	public LocationClient(Context context, ILocationCallBack locationCallBack) {
		this.mContext = context;
		this.locationCallBack = locationCallBack;
		// The request starts in the constructor; there is no separate start call.
		getLocation();
	}


	private void getLocation() {
		//启动请求
		requesting = true;
		// Posted before the provider and permission checks, so when either check returns early the
		// retry dialog still appears after 5 seconds.
		handler.postDelayed(locationTimeRunnable, 5000);
		//获取定位管理对象
		locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		String provider;
		//获取系统可用的位置提供器
		List<String> providers = locationManager.getProviders(true);
		// Network is preferred over GPS whenever both are enabled.
		if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			//如果是网络定位
			Log.d("TAG", "如果是网络定位");
			provider = LocationManager.NETWORK_PROVIDER;
		} else if (providers.contains(LocationManager.GPS_PROVIDER)) {
			//如果是GPS定位
			Log.d("TAG", "如果是GPS定位");
			provider = LocationManager.GPS_PROVIDER;
		} else {
			//没有可用的位置提供器
			Log.d("TAG", "没有可用的位置提供器");
			return;
		}

		if (Build.VERSION.SDK_INT >= 23) {
			// At least one of fine or coarse location must be granted. Otherwise nothing is
			// registered and only the timeout remains.
			if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// A minimum time and distance of 0 ask for updates as soon as the provider has them.
		locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
	}


	/**
	 * Before the first fix, cancels the pending timeout dialog and the registered request.
	 */
	public void stop() {
		if (requesting) {
			handler.removeCallbacks(locationTimeRunnable);
			locationManager.removeUpdates(locationListener);
		}
	}

	public interface ILocationCallBack {
		void onLocationCallBack(double longitude, double latitude);

		void onLocationFailed();
	}
}
