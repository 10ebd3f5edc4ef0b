/*
 * Sends one block of log text to the server on a background thread, then shows the server's reply
 * as a toast.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.ErrorLogUploader;
import com.melvitec.zhengqb.model.ApiResult;

/**
 * Uploads the log entry passed to the constructor. Any arguments given to execute are ignored.
 */
class LogUploadTask extends AsyncTask<String, Void, ApiResult> {

	final YyitemNewUserActivity activity;
	private String logs;
	private Context context;

	public LogUploadTask(YyitemNewUserActivity activity, String logs,Context context) {
		super();
		this.activity = activity;
		this.logs = logs;
		this.context=context;
	}
	

	@Override
	protected ApiResult doInBackground(String... args) {
		ErrorLogUploader errorLogUploader = new ErrorLogUploader(context);
		// Runs on the background thread; whatever ApiResult the uploader returns goes to
		// onPostExecute unchanged.
		ApiResult apiResult = errorLogUploader.uploadErrorLogs(logs);

	
		return apiResult;
	}

	/**
	 * Runs on the main thread, as Toast requires. The result's message is read directly, so
	 * uploadErrorLogs must return a non-null result.
	 */
	@Override
	protected void onPostExecute(ApiResult result) {
		
			// Shows the result's message as a long toast, using the context passed in.
			Toast toast = Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG);
			toast.show();
	}
}
