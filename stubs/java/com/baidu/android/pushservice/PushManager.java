/*
 * Stand-in for the push SDK (not served by any registry). A push service is not rebuilt here:
 * startWork only logs that push work was started, with its login type and key.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * Only logs; the real SDK starts its push service.
 */
public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i("PushManager", "startWork loginType=" + loginType + " apiKey=" + apiKey);
	}
}
