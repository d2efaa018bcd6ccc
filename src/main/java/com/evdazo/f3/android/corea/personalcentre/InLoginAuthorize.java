/*
 * Maps the login-authorize JSON reply. The outer object holds success and data, and data is
 * another instance that carries the account strings and login switches.
 */
package com.evdazo.f3.android.corea.personalcentre;

/**
 * 第三方登录与分享帐号的应答：{"success":true,"data":{...}}。
 * 各 *DeveloperAccount 为 DES 加密的 "key|secret[|回调地址]"。
 */
public class InLoginAuthorize {
	private boolean success;
	/**
	 * The account fields sit under data in the reply, so read them from getData().
	 */
	private InLoginAuthorize data;
	private String sinaWeiBoDeveloperAccount;
	private String weixinDeveloperAccount;
	private String qqDeveloperAccount;
	private String baiduDeveloperAccount;
	private String qqappkey;
	private String wechatsecret;
	private boolean qqLogin;
	private boolean wechatLogin;
	private boolean sinaLogin;

	public boolean success() {
		// A true success flag with a missing data object still counts as failure, so callers can
		// use getData() once this returns true.
		return success && data != null;
	}

	public InLoginAuthorize getData() {
		return data;
	}

	public String getSinaWeiBoDeveloperAccount() {
		return sinaWeiBoDeveloperAccount;
	}

	public String getWeixinDeveloperAccount() {
		return weixinDeveloperAccount;
	}

	public String getQqDeveloperAccount() {
		return qqDeveloperAccount;
	}

	public String getBaiduDeveloperAccount() {
		return baiduDeveloperAccount;
	}

	public String getQqappkey() {
		return qqappkey;
	}

	public String getWechatsecret() {
		return wechatsecret;
	}

	public boolean haveQQLogin() {
		return qqLogin;
	}

	public boolean haveWECHATLogin() {
		return wechatLogin;
	}

	public boolean haveSINALogin() {
		return sinaLogin;
	}
}
