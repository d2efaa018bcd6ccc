/*
 * Wraps android.util.Log with a fixed tag, or with a tag taken from a class's simple name. For
 * exceptions it also appends the stack trace to the log file set by Constants.InitValue.
 */
package com.evdazo.f3.android.util;

import android.util.Log;

import com.evdazo.f3.android.corea.manager.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 日志工具：d/e 写入系统日志，logEx 另把异常追加到 Constants.TT_LOG_FILE。
 */
public class LogManager {
	private static final String TAG = "F3";

	public static void d(String msg) {
		// Concatenating with "" turns a null message into the text null, so Log never receives a
		// null string.
		Log.d(TAG, "" + msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void d(Class<?> cls, String msg) {
		Log.d(cls.getSimpleName(), "" + msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}

	public static void e(Class<?> cls, String msg) {
		Log.e(cls.getSimpleName(), "" + msg);
	}

	public static void logEx(Throwable ex) {
		Log.e(TAG, "exception", ex);
		// Before Constants.InitValue runs, the path is null, so exceptions then go to the system
		// log alone.
		if (Constants.TT_LOG_FILE == null) {
			return;
		}
		try {
			// true opens the file in append mode, so traces build up until deleteSysLog removes
			// the file.
			PrintWriter writer = new PrintWriter(new FileWriter(Constants.TT_LOG_FILE, true));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 删除 logEx 保存的日志文件；path 为 null 时删除默认的 Constants.TT_LOG_FILE。
	 */
	public static void deleteSysLog(String path) {
		if (path == null) {
			path = Constants.TT_LOG_FILE;
		}
		if (path != null) {
			new File(path).delete();
		}
	}
}
