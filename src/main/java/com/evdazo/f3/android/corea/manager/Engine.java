/*
 * Reads telephony, build, package and connectivity details used in requests. Telephony lookups are
 * wrapped, so a missing permission or service yields null for the IMSI or "" for the IMEI instead
 * of an exception. Only getImsi needs the singleton; the other methods are static.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.evdazo.f3.android.util.LogManager;

/**
 * 设备与网络信息。读取手机信息被拒绝时返回 "" 或 null。
 */
public class Engine {
	private static Engine me;
	private Context context;

	private Engine(Context context) {
		// Keeps the application context so the long-lived singleton never holds an Activity.
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		me = new Engine(context);
	}

	public static Engine getMe(Context context) {
		// Created lazily on first use; init can also replace the instance directly.
		if (me == null) {
			init(context);
		}
		return me;
	}

	/**
	 * @return SIM 卡的 IMSI，无卡或无权限时为 null
	 */
	public String getImsi() {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
		} catch (Exception e) {
			LogManager.logEx(e);
			return null;
		}
	}

	public static String getIMEI(Context context) {
		try {
			String imei = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// getDeviceId may return null when no id is readable; that is mapped to an empty
			// string so callers can send it as text.
			return imei == null ? "" : imei;
		} catch (Exception e) {
			LogManager.logEx(e);
			return "";
		}
	}

	public static String getUa() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogManager.logEx(e);
			return 0;
		}
	}

	public static boolean hasInternet(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, which counts as offline.
		return info != null && info.isConnected();
	}
}
