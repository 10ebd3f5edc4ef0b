/*
 * Runs the password change off the UI thread and reports the outcome on it. doInBackground sends
 * the activity's old and confirmed passwords through ChangePasswordRequest, and onPostExecute
 * turns the returned code into a toast. The activity's progressDialog must already exist when the
 * task starts, because the result step cancels it first.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.zhengqb.api.ChangePasswordRequest;

class ChangePasswordTask extends AsyncTask<String, Integer, String> {

	final MoreSetpasswordActivity activity;

	ChangePasswordTask(MoreSetpasswordActivity moreSetpasswordActivity) {
		this.activity = moreSetpasswordActivity;
	}

	protected String changePassword(String... params) {
		// confirmPassword is sent as the new password; PasswordSubmitListener starts this task
		// only after newPassword and confirmPassword matched.
		return new ChangePasswordRequest(activity).changePassword(activity.oldPassword, activity.confirmPassword);
	}

	protected void showPasswordResult(String result) {
		activity.progressDialog.cancel();
		// null means the request failed, "200" is success and "0" is a refusal; any other string
		// only closes the dialog.
		if (result == null) {
			Toast.makeText(activity.getApplicationContext(), "您密码设置失败请检查网络状态！",
					Toast.LENGTH_SHORT).show();
		} else if (result.equals("200")) {
			Toast.makeText(activity.getApplicationContext(), "恭喜您密码设置成功！",
					Toast.LENGTH_SHORT).show();
			activity.passwordEdit.setText("");	
			activity.affirmPasswordEdit.setText("");
			// Started before finish; it keeps this task to reach the activity.
			new PasswordNotifyTask(ChangePasswordTask.this).execute();
			activity.finish();
		} else if (result.equals("0")) {
			Toast.makeText(activity.getApplicationContext(), "您密码设置失败！",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return changePassword(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showPasswordResult(result);
	}
}
