/*
 * Checks the entered text and, if it is not blank, shows a cancelable spinner and starts
 * WebnameSubmitTask.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

class WebnameSaveClickListener implements View.OnClickListener {
	
	final UserWebnameEditActivity activity;
	
	WebnameSaveClickListener(UserWebnameEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String comments = activity.phoneEdit.getText().toString().trim();
		// Input made only of whitespace counts as empty after trim.
		if (comments.length() == 0) {
			Toast.makeText(activity, "不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is stored on the activity before the task starts, because
			// WebnameSubmitTask cancels it when the reply arrives.
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setTitle("保存修改");
			activity.progressDialog.setMessage("保存中...");
			activity.progressDialog.setIndeterminate(false);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.show();
			new WebnameSubmitTask(activity).execute();
		}
		
	}

}
