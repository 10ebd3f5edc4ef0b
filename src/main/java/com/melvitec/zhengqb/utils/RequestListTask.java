/*
 * Sends a download-list report for one app on an AsyncTask worker, using the action type given at
 * construction; the execute arguments are ignored. The reporter's response is passed to
 * onRequestDone on the UI thread.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.melvitec.zhengqb.model.AppInfo;
import com.melvitec.zhengqb.api.DownloadReporter;

class RequestListTask extends AsyncTask<String, String, String>
{
	final DownloadListTask downloadTask;
	private Context context;
	/**
	 * Passed as-is to reportDownloadList; DownloadListTask passes "1".
	 */
	private String actionType;
	private AppInfo item;
	
	public RequestListTask(DownloadListTask task, Context ctx, AppInfo _item, String action){
		super();
		downloadTask = task;
		context = ctx;
		item = _item;
		actionType = action;
	}
	
	protected String requestList(String[] params)
	{
		DownloadReporter dl = new DownloadReporter(context, item);
		return dl.reportDownloadList(actionType);
	}

	protected void onRequestDone(String result)
	{
	}

	@Override
	protected String doInBackground(String... params)
	{
		return requestList(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		onRequestDone(result);
	}
}
