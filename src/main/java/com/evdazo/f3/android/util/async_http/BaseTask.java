/*
 * Runs doWork on the AsyncTask worker thread and turns any exception into a logged null result, so
 * onPostExecute must treat null as failure.
 */
package com.evdazo.f3.android.util.async_http;

import android.os.AsyncTask;

import com.evdazo.f3.android.util.LogManager;

/**
 * 后台任务：doInBackground 执行 doWork，出错时结果为 null。
 */
public abstract class BaseTask extends AsyncTask<Object, Object, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		try {
			return doWork(params);
		} catch (Exception e) {
			LogManager.logEx(e);
			return null;
		}
	}

	public abstract Object doWork(Object... params) throws Exception;
}
