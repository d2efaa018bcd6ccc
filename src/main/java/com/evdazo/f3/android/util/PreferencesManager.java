/*
 * Wraps one private SharedPreferences file with typed getters and setters for the user's id,
 * phone, SIM, registration state and app flags. Every instance opens the same named file, so
 * values written through one instance are read by all. Each setter commits synchronously before
 * returning.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 客户端的本地设置与用户信息，保存在 SharedPreferences 中。
 */
public class PreferencesManager {
	private static final String PREF_NAME = "f3_ec606131";
	private static final String USER_NEW_ID = "UserNewId_PREFERENCE";
	private static final String USER_NEW_PHONE = "UserNewPhone_PREFERENCE";
	private static final String SIM_ID = "SIMId_PREFERENCE";
	private static final String REGIST_STATUS = "UserRegistStatus_PREFERENCE";
	/** 注册类型：setUserLoginType 写入，getUserLoginType 与 getUserRegistType 读取 */
	private static final String REGIST_TYPE = "UserRegistType_PREFERENCE";

	private SharedPreferences prefs;

	public PreferencesManager(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		// Missing keys read as an empty string, so callers cannot tell an absent value from a
		// stored empty one.
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes on the calling thread and blocks until the write is done.
		prefs.edit().putString(key, value).commit();
	}

	private int getInt(String key) {
		// Unset integers read as 0, which getUserRegistStatus reports as registration not yet
		// started.
		return prefs.getInt(key, 0);
	}

	private void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	/**
	 * The caller chooses the default returned when no SIM id is stored.
	 */
	public String getSIMId(String defValue) {
		return prefs.getString(SIM_ID, defValue);
	}

	public void setSIMId(String simId) {
		putString(SIM_ID, simId);
	}

	public String getUserNewId() {
		return getString(USER_NEW_ID);
	}

	public void setUserNewId(String userId) {
		putString(USER_NEW_ID, userId);
	}

	public String getUserNewPhone() {
		return getString(USER_NEW_PHONE);
	}

	public void setUserNewPhone(String phone) {
		putString(USER_NEW_PHONE, phone);
	}

	/**
	 * 0：未开始注册（首次启动）；10：注册已开始；20：已发送注册短信
	 */
	public int getUserRegistStatus() {
		return getInt(REGIST_STATUS);
	}

	public void setUserRegistStatus(int status) {
		putInt(REGIST_STATUS, status);
	}

	public int getUserLoginType() {
		return getInt(REGIST_TYPE);
	}

	public void setUserLoginType(int type) {
		putInt(REGIST_TYPE, type);
	}

	public int getUserRegistType() {
		return getInt(REGIST_TYPE);
	}

	public int getMsisdnType() {
		return getInt("MsisdnType_PREFERENCE");
	}

	public void setMsisdnType(int type) {
		putInt("MsisdnType_PREFERENCE", type);
	}

	public int getVersionCode() {
		return getInt("VersionCode_PREFERENCE");
	}

	public void setVersionCode(int versionCode) {
		putInt("VersionCode_PREFERENCE", versionCode);
	}

	public boolean getshowloadTipsStatue() {
		// Reads false until setShowLoadTipsStatue stores a value.
		return prefs.getBoolean("ShowLoadTips_PREFERENCE", false);
	}

	public void setShowLoadTipsStatue(boolean shown) {
		prefs.edit().putBoolean("ShowLoadTips_PREFERENCE", shown).commit();
	}

	public int getRegistSMSTimes() {
		return getInt("RegistSMSTimes_PREFERENCE");
	}

	public void setRegistSMSTimes(int times) {
		putInt("RegistSMSTimes_PREFERENCE", times);
	}

	public void setModuleId(String moduleId) {
		putString("ModuleId_PREFERENCE", moduleId);
	}

	/**
	 * 换卡后清除用户的 id、手机号、SIM 卡号和注册状态。
	 */
	public void resetUserInfo() {
		// All four removals go into one commit, so they take effect together; login type, msisdn
		// type, version code and the other flags are kept.
		prefs.edit().remove(USER_NEW_ID).remove(USER_NEW_PHONE).remove(SIM_ID)
				.remove(REGIST_STATUS).commit();
	}
}
