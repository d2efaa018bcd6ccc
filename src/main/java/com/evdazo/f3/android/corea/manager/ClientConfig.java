/*
 * Holds the server base address and a set of mutable static share and push settings. These start
 * empty or false and are assigned at runtime. Every reader sees the latest assignment, because the
 * fields are shared across the process.
 */
package com.evdazo.f3.android.corea.manager;

/**
 * 客户端配置：服务器地址，以及启动时从服务器取得的分享与推送帐号。
 */
public class ClientConfig {
	public static final String Global_ServerDomain = "http://api.example/";

	public static String SINA_WEIBO_KEY = "";
	public static String SINA_WEIBO_SECRET = "";
	public static String SINA_WEIBO_CALLBACK_URL = "";
	public static String TENCENT_WEIBO_CONSUME_KEY = "";
	public static String TENCENT_WEIBO_CONSUME_SECRET = "";
	public static String TENCENT_WEIBO_AUTH_CALLBACK = "";
	public static String QQZONE_CONSUME_KEY = "";
	public static String QQZONE_CONSUME_SECRET = "";
	public static String QQ_API_KEY = "";
	public static String WEIXIN_APP_ID = "";
	public static String WEIXIN_APP_SECRET = "";
	public static String BAIDU_PUSH_API_KEY = "";
	public static boolean HAVE_QQ_LOGIN;
	public static boolean HAVE_WECHAT_LOGIN;
	public static boolean HAVE_SINA_LOGIN;

	/**
	 * Returns the current value, which stays empty until something assigns it.
	 */
	public static String getBaiduPushApiKey() {
		return BAIDU_PUSH_API_KEY;
	}
}
