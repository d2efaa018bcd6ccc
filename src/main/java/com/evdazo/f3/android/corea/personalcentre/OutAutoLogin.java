/*
 * Holds the auto-login reply; the fields sit in a nested bean object, matching the bean key of the
 * JSON.
 */
package com.evdazo.f3.android.corea.personalcentre;

/**
 * 自动登录应答：{"bean":{"status":0,"userId":"...","msisdn":"..."}}，status 为 0 表示成功。
 */
public class OutAutoLogin {
	private Bean bean;

	public Bean getBean() {
		return bean;
	}

	public void setBean(Bean bean) {
		this.bean = bean;
	}

	/**
	 * Static, so it can be created without an outer instance; status, userId and msisdn are read
	 * from here.
	 */
	public static class Bean {
		private int status;
		private String userId;
		private String msisdn;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getMsisdn() {
			return msisdn;
		}

		public void setMsisdn(String msisdn) {
			this.msisdn = msisdn;
		}
	}
}
