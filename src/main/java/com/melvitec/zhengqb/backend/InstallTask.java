/*
 * Uploads one prepared log string through ErrorLogUploader off the main thread, then shows the
 * returned message as a long toast. doInBackground forwards to doRequest on the worker thread, and
 * onPostExecute receives that ApiResult on the UI thread.
 */
package com.melvitec.zhengqb.backend;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.ErrorLogUploader;
import com.melvitec.zhengqb.model.ApiResult;

class InstallTask extends AsyncTask {
	final NewUserService service;
	private String log;
	private Context context;

	public InstallTask(NewUserService service, String log, Context context) {
		this.service = service;
		this.log = log;
		this.context = context;
	}

	 protected ApiResult doRequest(String... urls) {
		 ErrorLogUploader uploader = new ErrorLogUploader(context);
		ApiResult apiResult = uploader.uploadErrorLogs(log);
		return apiResult;
	}
	 @Override
	protected void onPostExecute(Object result) {
		showResult((ApiResult)result);
	}
	protected void showResult(ApiResult result) {
		Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
		
	}
	@Override
	protected Object doInBackground(Object... urls) {
		// The varargs array is cast to String[]; NewUserService passes an empty String[], and
		// doRequest reads only the log field.
		return doRequest((String[]) urls);
	}
}
