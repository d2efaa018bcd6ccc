/*
 * Posts form parameters through one shared asynchronous HTTP client; the call returns at once and
 * the handler receives the reply later.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 以表单 POST 请求返回 JSON 的接口，结果交给 handler。
 */
public class ResponseJsonClient {
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// The 10 s timeout is set once and applies to every request on the shared client.
		client.setTimeout(10 * 1000);
	}

	/**
	 * @param showLog 为 true 时把请求地址和参数写入日志
	 */
	public static void post(String url, ContentValues values, Boolean showLog,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		for (Map.Entry<String, Object> entry : values.valueSet()) {
			// Null values are left out, and the others are sent as their string form.
			if (entry.getValue() != null) {
				params.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		if (showLog) {
			LogManager.d(ResponseJsonClient.class, "post:" + url + "&" + params);
		}
		client.post(url, params, handler);
	}
}
