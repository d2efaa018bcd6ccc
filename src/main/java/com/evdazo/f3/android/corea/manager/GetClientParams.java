/*
 * Posts the app's version code to the client params endpoint. When the XML reply has Result true,
 * it stores the RegistDescription text and records that version code. run performs a blocking
 * request, so it belongs on a background thread.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.ContentValues;
import android.content.Context;

import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Response;

import org.w3c.dom.Document;

/**
 * 获取客户端参数：保存注册说明和当前版本号。在后台线程中调用。
 */
public class GetClientParams {
	private Context context;

	public GetClientParams(Context context) {
		this.context = context;
	}

	/**
	 * @return 获取成功时为 true
	 */
	public boolean run() {
		final PreferencesManager prefManager = new PreferencesManager(context);
		final int versionCode = Engine.getVersionCode(context);
		ContentValues params = new ContentValues();
		params.put("ECID", "606131");
		params.put("version", versionCode);
		try {
			return new Response() {
				@Override
				public Response parseXML(Document doc) {
					super.parseXML(doc);
					if (isResult()) {
						prefManager.putString("MCRegistDescription_PREFERENCE",
								getNodeByTagName(doc, "RegistDescription"));
						// The version is saved only after a successful reply, so a failed call
						// leaves the previously stored version in place.
						prefManager.setVersionCode(versionCode);
					}
					return this;
				}
			}.execute(Constants.GET_CLIENT_PARAMS, params).isResult();
		} catch (Exception e) {
			LogManager.logEx(e);
			return false;
		}
	}
}
