/*
 * Validates the change-password form and, if it passes, shows a spinner dialog and starts
 * ChangePasswordTask. Field values are copied into the activity's oldPassword, newPassword and
 * confirmPassword, where the task reads them later. Errors reuse progressLayout as the message
 * area and fill errorText.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.melvitec.zhengqb.R;

class PasswordSubmitListener implements View.OnClickListener {
	final MoreSetpasswordActivity activity;

	PasswordSubmitListener(MoreSetpasswordActivity moreSetpasswordActivity) {
		this.activity = moreSetpasswordActivity;
	}

	@Override
	public void onClick(View view) {
		// Clicks from any view other than submitButton are ignored.
		if (view.equals(activity.submitButton)) {
			activity.oldPassword = activity.oldPasswordEdit.getText().toString().trim();
			activity.newPassword = activity.passwordEdit.getText().toString().trim();
			activity.confirmPassword = activity.affirmPasswordEdit.getText().toString().trim();
			// Checks run in order (empty, length, match, then CJK characters) and only the first
			// failure is shown; oldPassword is never checked here.
			if (activity.newPassword.equals("") || activity.confirmPassword.equals("")) {
				activity.progressLayout.setVisibility(View.VISIBLE);
				activity.errorText.setText(activity.getResources().getString(R.string.nullpassword));
			} else if (activity.newPassword.length() < 6 || activity.newPassword.length() > 8 || activity.confirmPassword.length() > 8
					|| activity.confirmPassword.length() < 6)
				{
				// Both values must be 6 to 8 characters after trimming: "abc12" (5) or "abcdefghi"
				// (9) land here.
				activity.progressLayout.setVisibility(View.VISIBLE);
				activity.errorText.setText(activity.getResources().getString(R.string.lengtherro));
				
				}
			else if (activity.newPassword.equals(activity.confirmPassword)) {
				
				// Only confirmPassword is tested, because at this point it equals newPassword.
				if(activity.containsCjk(activity.confirmPassword)){
					activity.progressLayout.setVisibility(View.VISIBLE);
				activity.errorText.setText(activity.getResources().getString(R.string.chineseerro));
				activity.passwordEdit.setText("");
				activity.affirmPasswordEdit.setText("");
				}else {
				// Hiding progressLayout clears any earlier error before the request starts.
				activity.progressLayout.setVisibility(View.GONE);
				// 显示提示框
				activity.progressDialog = new ProgressDialog(activity);
				// The dialog is stored on the activity before execute, because ChangePasswordTask
				// cancels activity.progressDialog when it finishes.
				activity.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				activity.progressDialog.setTitle("更新检查");
				activity.progressDialog.setMessage("更新检查中...");
				activity.progressDialog.setIndeterminate(false);
				activity.progressDialog.setCancelable(true);
				activity.progressDialog.show();
				new ChangePasswordTask(activity).execute();
				}
			} else {
				// Mismatched passwords clear both new-password fields but keep the old password.
				activity.progressLayout.setVisibility(View.VISIBLE);
				activity.errorText.setText(activity.getResources().getString(R.string.erropassword));
				activity.passwordEdit.setText("");
				activity.affirmPasswordEdit.setText("");
			}
		}
	}
}
