/*
 * Stand-in for xUtils 2 (not served by any registry): a real GET with the query string over
 * HttpURLConnection on a background thread, the body read as a String and the callbacks run on
 * the main thread. There is no HTTP cache, so the cache expiry has nothing to keep.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The expiry is ignored and nothing is cached, unlike xUtils, which keeps GET replies for that
	 * long.
	 */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	/**
	 * The method argument is ignored and every call makes a GET, and nothing is returned, unlike
	 * xUtils, which returns an HttpHandler.
	 */
	@SuppressWarnings("unchecked")
	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<T> callBack) {
		final String fullUrl = params == null || params.getQueryString().isEmpty() ? url
				: url + (url.contains("?") ? "&" : "?") + params.getQueryString();
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
					conn.setConnectTimeout(10 * 1000);
					conn.setReadTimeout(10 * 1000);
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						throw new java.io.IOException("HTTP " + code);
					}
					final long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int len; (len = in.read(buffer)) > 0;) {
						body.write(buffer, 0, len);
					}
					in.close();
					conn.disconnect();
					final String result = body.toString("UTF-8");
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Fires once, after the whole body is read, with total as both sizes;
							// xUtils reports progress while it reads.
							callBack.onLoading(total, total, false);
							callBack.onSuccess(new ResponseInfo<T>((T) result));
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.toString(), e), e.toString());
						}
					});
				}
			}
		}).start();
	}
}
