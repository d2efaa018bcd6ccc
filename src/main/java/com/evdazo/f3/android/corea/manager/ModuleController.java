/*
 * Builds the map from numeric module id to TTModule once per process, by splitting each config
 * entry at the pipe; later calls return the same map.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;

import com.evdazo.f3.ec606131.android.R;

import java.util.HashMap;

/**
 * 已注册的模块，读自 R.array.module_config（每项为 "模块 id|入口 Activity"）。
 */
public class ModuleController {
	private static HashMap<Integer, TTModule> modules;

	public static synchronized HashMap<Integer, TTModule> getModule(Context context) {
		if (modules == null) {
			modules = new HashMap<Integer, TTModule>();
			for (String item : context.getResources().getStringArray(R.array.module_config)) {
				// The pipe is escaped because split takes a regex. For example, "12|a.b.MainUI"
				// yields id 12 and entry a.b.MainUI, and a repeated id keeps the later entry.
				String[] parts = item.split("\\|");
				modules.put(Integer.valueOf(parts[0]), new TTModule(parts[1]));
			}
		}
		return modules;
	}
}
