/*
 * Opens the system SMS composer with prefilled text and an optional recipient, but only when the
 * SIM reports ready. Otherwise, or if launching fails, it shows a toast instead. sendSMS sends
 * nothing; it only logs and returns false.
 */
package com.evdazo.f3.android.util.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.evdazo.f3.android.util.LogManager;

public class SmsUtil {

	public static boolean sendSMS(String phoneNumber, String message) {
		LogManager.d("SmsUtil", "[" + phoneNumber + "]" + message + "(false)");
		return false;
	}

	public static void openSmsEdit(final Activity activity, String sms_content) {
		// An empty number yields "smsto:", so the user picks the recipient in the composer.
		openSmsEdit(activity, "", sms_content);
	}

	public static void openSmsEdit(final Activity activity,
			String phoneNumberMaybeNull, String sms_content) {
		try {
			if (isCanUseSim(activity)) {
				Uri uri = Uri
						.parse("smsto:" + (phoneNumberMaybeNull == null ? "" : phoneNumberMaybeNull));
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				// The composer reads "sms_body" as the prefilled message text.
				intent.putExtra("sms_body", sms_content);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, "请检查是否有电话卡", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			Toast.makeText(activity, "抱歉，系统检测到您的设备不支持短息功能",
					Toast.LENGTH_SHORT).show();
		}
	}

	// SIM 卡状态为 SIM_STATE_READY 时可用
	private static boolean isCanUseSim(Context context) {
		boolean ret = false;
		try {
			TelephonyManager mgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			ret = TelephonyManager.SIM_STATE_READY == mgr.getSimState();
		} catch (Exception e) {
			// Any failure to query the SIM counts as unusable.
			LogManager.logEx(e);
		}
		return ret;
	}
}
