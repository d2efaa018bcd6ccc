/*
 * Streams an HTTP GET body into a file, reporting progress after each read and returning 1 on
 * success or -1 on failure.
 */
package com.evdazo.f3.android.util;

import com.evdazo.f3.android.util.base.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownLoad {

	public interface DownloadListener {
		void onProgress(long current, long total);
	}

	/**
	 * 下载 url 到 path，listener 可为 null。
	 * 
	 * @return 成功为 1，失败为 -1（不留下未下完的文件）
	 */
	public static int downloadFile(String url, String path, DownloadListener listener) {
		File file = new File(path);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The connect and each read wait at most 10 s before throwing, which ends in -1.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			// A non-200 reply returns before any directory or file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			// getContentLength gives -1 when the length is unknown, so listeners may see a total
			// of -1.
			long total = conn.getContentLength();
			FileUtils.createDirs(file.getParent(), true);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			long current = 0;
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
				current += len;
				if (listener != null) {
					// Reads arrive in chunks of up to 4096 bytes, so a 10000-byte body may report
					// 4096, 8192 and then 10000.
					listener.onProgress(current, total);
				}
			}
			out.close();
			in.close();
			return 1;
		} catch (Exception e) {
			LogManager.logEx(e);
			file.delete();
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
