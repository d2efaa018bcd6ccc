/*
 * Registers this device with the server: it posts the IMSI, IMEI and first-run flag to the user
 * sync endpoint. When the XML reply has Result true, it saves the returned UserID and Msisdn, plus
 * the IMSI, into preferences. run blocks on the network call, so it must be called off the main
 * thread.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.ContentValues;
import android.content.Context;

import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Response;

import org.w3c.dom.Document;

/**
 * 按 IMSI/IMEI 向服务器同步用户，保存用户 id、手机号和 SIM 卡号。在后台线程中调用。
 */
public class AsyncUserThread {
	private Context context;
	/** 首次启动或版本变化时为 true，发送注册短信后为 false；随请求发送 */
	private boolean firstRun;

	/**
	 * Same as passing firstRun false.
	 */
	public AsyncUserThread(Context context) {
		this(context, false);
	}

	public AsyncUserThread(Context context, boolean firstRun) {
		this.context = context;
		this.firstRun = firstRun;
	}

	/**
	 * @return 服务器找到该用户时为 true
	 */
	public boolean run() {
		final PreferencesManager prefManager = new PreferencesManager(context);
		final String imsi = Engine.getMe(context).getImsi();
		ContentValues params = new ContentValues();
		params.put("ECID", "606131");
		// A null IMSI is put into params, but Response.execute skips null values, so the IMSI
		// field is then left out of the request.
		params.put("IMSI", imsi);
		params.put("IMEI", Engine.getIMEI(context));
		params.put("FirstRun", firstRun);
		try {
			return new Response() {
				@Override
				public Response parseXML(Document doc) {
					super.parseXML(doc);
					// Preferences are written only when the server reports Result true, so on a
					// false result nothing is saved.
					if (isResult()) {
						prefManager.setUserNewId(getNodeByTagName(doc, "UserID"));
						prefManager.setUserNewPhone(getNodeByTagName(doc, "Msisdn"));
						prefManager.setSIMId(imsi);
					}
					return this;
				}
			}.execute(Constants.ASYNC_USER, params).isResult();
		} catch (Exception e) {
			LogManager.logEx(e);
			return false;
		}
	}
}
