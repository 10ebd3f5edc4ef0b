/*
 * Sends the text from phoneEdit through FeedbackApi in the background, then closes the progress
 * dialog and reports the outcome.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.FeedbackApi;

class WebnameSubmitTask extends AsyncTask<String, Void, String> {
	
	final UserWebnameEditActivity activity;
	
	WebnameSubmitTask(UserWebnameEditActivity activity) {
		this.activity = activity;
	}
	
	protected String submitFeedback(String... params) {
		String contact = activity.phoneEdit.getText().toString();
		// The first two arguments are fixed; only the contact text varies.
		return new FeedbackApi(activity).submit("", "123", contact);
	}
	
	protected void showFeedbackResult(String result) {
		activity.progressDialog.cancel();
		// Both "ok" and "false" finish the screen after their toast. Any other reply shows the
		// network error toast and leaves the screen open for another try.
		if (result.equals("ok")) {
			Toast.makeText(activity, "恭喜，反馈信息提交成功！", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (result.equals("false")) {
			Toast.makeText(activity, "抱歉，反馈信息提交失败！", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected String doInBackground(String... params) {
		
		return submitFeedback(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showFeedbackResult(result);
	}

}
