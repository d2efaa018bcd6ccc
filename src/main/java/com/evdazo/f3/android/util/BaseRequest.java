/*
 * Marks request objects that ModelUtil turns into form parameters.
 */
package com.evdazo.f3.android.util;

import java.io.Serializable;

/**
 * 接口请求的基类：子类的字段按字段名作为请求参数发送（见 ModelUtil）。
 */
public class BaseRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
