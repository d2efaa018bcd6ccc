/*
 * Static helpers that send GET and POST requests through one shared AsyncHttpClient with a
 * ten-second timeout. Parameters come from a Bundle, from a BaseRequest converted by ModelUtil, or
 * directly as RequestParams. The Bundle and BaseRequest overloads convert their input and then
 * delegate to the RequestParams forms. Those forms prefix BASE_URL and log the URL and parameters
 * before sending.
 */
package com.evdazo.f3.android.util;

import android.os.Bundle;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Set;

public class APIClient {

	private final static String TAG = APIClient.class.getSimpleName();

	/**
	 * Every request method here uses this client, so the timeout set below applies to all calls.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	/**
	 * 请求地址
	 */
	public static final String BASE_URL = "http://api.example/video!getVideoDetail.action";

	static {
		client.getHttpClient();
		client.setTimeout(10 * 1000);  //10秒超时
	}

	/**
	 * Unlike get, this sends url exactly as given, without prefixing BASE_URL.
	 */
	public static void getReal(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		LogManager.d(APIClient.class, "get:" + url);
		LogManager.d(APIClient.class, "" + params);
		client.get(url, params, responseHandler);
	}

	public static void get(String url, Bundle opts,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = getParamsFrameBundle(opts);
		get(url, params, responseHandler);
	}

	public static void post(String url, Bundle opts,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = getParamsFrameBundle(opts);
		post(url, params, responseHandler);
	}

	public static void post(String url, BaseRequest req,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = ModelUtil.getRequestParamsFromObject(req);
		post(url, params, responseHandler);
	}

	public static void get(String url, BaseRequest req,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = ModelUtil.getRequestParamsFromObject(req);
		get(url, params, responseHandler);
	}

	/**
	 * Each Bundle value is sent as its String.valueOf text, and a null value is passed on as null.
	 */
	public static RequestParams getParamsFrameBundle(Bundle opts) {
		RequestParams params = new RequestParams();
		Set<String> keys = opts.keySet();
		for (String key : keys) {
			Object value = opts.get(key);
			params.put(key, value != null ? String.valueOf(value) : null);
		}
		return params;
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		url = getAbsoluteUrl(url);
		LogManager.d(APIClient.class, "get:" + url);
		LogManager.d(APIClient.class, "" + params);
		client.get(url, params, responseHandler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		url = getAbsoluteUrl(url);
		LogManager.d(APIClient.class, "post:" + url);
		LogManager.d(APIClient.class, "" + params);
		LogManager.d(url + "&" + params);
		client.post(url, params, responseHandler);
	}

	/**
	 * This is plain concatenation with no separator added, so relativeUrl must carry any needed
	 * '/', '?' or '&'; for example, getAbsoluteUrl("x") yields BASE_URL followed directly by x.
	 */
	public static String getAbsoluteUrl(String relativeUrl) {
		return BASE_URL + relativeUrl;
	}

}
