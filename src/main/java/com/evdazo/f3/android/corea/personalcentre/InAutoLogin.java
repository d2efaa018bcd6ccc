/*
 * Request whose ECID and IMEI fields become form parameters by name; a field left unset stays null
 * and is omitted.
 */
package com.evdazo.f3.android.corea.personalcentre;

import com.evdazo.f3.android.util.BaseRequest;

/**
 * 自动登录请求：按 IMEI 查找已注册的用户。
 */
public class InAutoLogin extends BaseRequest {
	private static final long serialVersionUID = 1L;
	private String ECID;
	private String IMEI;

	public void setECID(String ECID) {
		this.ECID = ECID;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}
}
