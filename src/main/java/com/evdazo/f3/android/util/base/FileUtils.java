/*
 * Creates directories on demand.
 */
package com.evdazo.f3.android.util.base;

import java.io.File;

public class FileUtils {

	/**
	 * 创建目录。
	 * 
	 * @param withParents 为 true 时连同不存在的上级目录一起创建
	 * @return 目录已存在或创建成功时为 true
	 */
	public static boolean createDirs(String dir, boolean withParents) {
		File file = new File(dir);
		if (file.isDirectory()) {
			return true;
		}
		// A plain file already at the path makes both calls fail, which gives false.
		return withParents ? file.mkdirs() : file.mkdir();
	}
}
