/*
 * Uses reflection to turn a request object's fields into form parameters.
 */
package com.evdazo.f3.android.util;

import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ModelUtil {

	/**
	 * 把请求对象（含父类）的非静态字段按字段名转为请求参数，值为 null 的字段不发送。
	 */
	public static RequestParams getRequestParamsFromObject(Object obj) {
		RequestParams params = new RequestParams();
		// Walks up the class hierarchy until Object, so superclass fields are included. For
		// example, InAutoLogin with ECID "1" and IMEI null puts only ECID=1.
		for (Class<?> cls = obj.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(obj);
					if (value != null) {
						params.put(field.getName(), String.valueOf(value));
					}
				} catch (IllegalAccessException e) {
					LogManager.logEx(e);
				}
			}
		}
		return params;
	}
}
