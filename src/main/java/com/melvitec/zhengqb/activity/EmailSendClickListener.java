/*
 * Handles the confirm button of the email dialog by sending the current article's content to the
 * entered address through EmailSendTask, or shows a toast when the field is blank.
 */
package com.melvitec.zhengqb.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class EmailSendClickListener implements DialogInterface.OnClickListener {
	final WebActivity activity;
	private EditText emailInput;

	public EmailSendClickListener(WebActivity activity, EditText emailInput) {
		super();
		this.activity = activity;
		this.emailInput = emailInput;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (emailInput.getText() != null
				&& !emailInput.getText().toString().equals("")) {

			EmailSendTask task = new EmailSendTask(activity);
			// The order matters: EmailSendTask reads the address as params[0] and the article
			// content as params[1].
			task.execute(emailInput.getText().toString(), activity.article
					.getContent().toString());

		} else {
			Toast toast = Toast.makeText(activity, "请先输入邮箱！",
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
