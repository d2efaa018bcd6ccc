/*
 * Hides or shows the soft keyboard for a given view.
 */
package com.evdazo.f3.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

	public static void hideSoftKeybord(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token tells the input method which window to act on, so the view must
		// be attached.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void openKeyBoard(Activity activity, View view) {
		// Focus is requested first because the input method opens for the focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
