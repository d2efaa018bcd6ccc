/*
 * Holds one module's entry Activity class name, fixed at construction.
 */
package com.evdazo.f3.android.corea.manager;

/**
 * 一个功能模块：入口为其 Activity 的类名。
 */
public class TTModule {
	private String moduleEnter;

	public TTModule(String moduleEnter) {
		this.moduleEnter = moduleEnter;
	}

	public String getModuleEnter() {
		return moduleEnter;
	}
}
