/*
 * Collects endpoint addresses built by appending paths to ClientConfig.Global_ServerDomain, plus
 * values set during startup. InitValue must run before LogManager.logEx can append to the log
 * file, since TT_LOG_FILE stays null until then.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;

/**
 * 接口地址与运行时常量。
 */
public class Constants {
	/** 注册类型：1 未注册用户必须注册；2 未注册用户首次进入时提示注册 */
	public static int loginType;
	public static int msisdnType;

	/**
	 * Full URLs are fixed by concatenation with the domain, so changing the server means changing
	 * ClientConfig.Global_ServerDomain.
	 */
	public static final String UPDATEECCLIENTVISITINFO = ClientConfig.Global_ServerDomain
			+ "app/ec_client!updateVisitInfo.action";
	/** 相对 ClientConfig.Global_ServerDomain 的地址 */
	public static final String USER_CENTRE_NEW_INTERFACE_FOR_ECPARAMS = "app/ec_params!getECParams.action";
	public static final String USER_LOGIN_AUTHORIZE = ClientConfig.Global_ServerDomain
			+ "app/login_authorize!getDeveloperAccount.action";
	public static final String GET_CLIENT_PARAMS = ClientConfig.Global_ServerDomain
			+ "app/client_params!getClientParams.action";
	public static final String ASYNC_USER = ClientConfig.Global_ServerDomain
			+ "app/user!asyncUser.action";
	public static final String SNSB_SERVER_DOMAIN = ClientConfig.Global_ServerDomain + "snsb/";
	public static final String INTERFACE_GETFILE = "GetFile";

	/** 注册短信号码：移动、联通、电信 */
	public static final String REGIST_SEND_MESSAGE_PHONENUM_CMCC = "1065712606131";
	public static final String REGIST_SEND_MESSAGE_PHONENUM_UNICOM = "1065512606131";
	public static final String REGIST_SEND_MESSAGE_PHONENUM_NOTCMCC = "1065912606131";

	/** 图片缓存目录（以 / 结尾）与异常日志文件，由 InitValue 设置 */
	public static String TT_IMG_CACHE_FOLDE;
	public static String TT_LOG_FILE;

	public static void InitValue(Context context) {
		// Both paths live under the app's cache directory, giving the cache path followed by /img/
		// and /syslog.txt.
		String cacheDir = context.getCacheDir().getAbsolutePath();
		TT_IMG_CACHE_FOLDE = cacheDir + "/img/";
		TT_LOG_FILE = cacheDir + "/syslog.txt";
	}

	/**
	 * @param moduleId 模块 id；为 null 时是公共接口服务器
	 */
	public static String getModuleInterfaceServer(String moduleId) {
		// Example: moduleId "12" gives the domain followed by interface/12/, while null gives the
		// domain followed by interface/ alone.
		return ClientConfig.Global_ServerDomain + "interface/"
				+ (moduleId == null ? "" : moduleId + "/");
	}
}
