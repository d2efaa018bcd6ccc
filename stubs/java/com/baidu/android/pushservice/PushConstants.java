/*
 * Stand-in for the push SDK (not served by any registry): only the constant the app uses.
 */
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
