/*
 * Base Activity that runs the two init hooks in onCreate and offers a reusable loading dialog and
 * a one-button error dialog.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.evdazo.f3.ec606131.android.R;

/**
 * 界面基类：onCreate 中依次调用 initUIResource（布局与控件）和 initUIData（数据）。
 */
public class UI extends Activity {
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUIResource();
		initUIData();
	}

	/** 子类在此加载布局，重写时调用 super */
	public void initUIResource() {
	}

	/** 子类在此初始化数据，重写时调用 super */
	public void initUIData() {
	}

	public void showLoading() {
		if (loadingDialog == null) {
			// Created once and reused by every later showLoading call.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.loading));
		}
		// Showing a dialog on a finishing Activity can fail with a bad window token, so the dialog
		// is skipped in that case.
		if (!isFinishing()) {
			loadingDialog.show();
		}
	}

	public void hideLoading() {
		// Does nothing if showLoading was never called.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void showNetErrorDialog(int message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(R.string.ok, null).show();
	}
}
