/*
 * Reads the shell module ids from resources in their declared order; the first one is the start
 * module.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;

import com.evdazo.f3.ec606131.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * Shell 配置，读自 R.array.shell_config：Shell 中的模块 id，第一个在启动后进入。
 */
public class ShellController {

	public static List<String> getShellItemList(Context context) {
		return Arrays.asList(context.getResources().getStringArray(R.array.shell_config));
	}

	public static String getShellIDByShellConfig(Context context) {
		List<String> items = getShellItemList(context);
		// An empty config yields an empty string rather than throwing.
		return items.isEmpty() ? "" : items.get(0);
	}
}
