/*
 * Sends an address and content through FeedbackRequest off the UI thread, with a blocking progress
 * dialog shown from onPreExecute until onPostExecute.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.FeedbackRequest;

class EmailSendTask extends AsyncTask<String, Void, String> {
	final WebActivity activity;

	EmailSendTask(WebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// The dialog is indeterminate and not cancelable. It is stored on the activity so
		// onPostExecute can dismiss it.
		activity.progressDialog = ProgressDialog.show(activity, null, "正在发送...", true, false);
		
	}
	
	@Override
	protected String doInBackground(String... params) {

		FeedbackRequest request = new FeedbackRequest(activity);
		String result = request.sendFeedback(params[0], params[1]);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		activity.progressDialog.dismiss();
		// Only the exact reply "success" counts as sent; any other string shows the failure toast.
		if (result.equals("success")) {
			Toast toast = Toast.makeText(activity, "发送成功，请到邮箱查看!",
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			Toast toast = Toast.makeText(activity, "发送失败，请检查网络和邮箱地址!",
					Toast.LENGTH_SHORT);
			toast.show();
		}

	}

}
