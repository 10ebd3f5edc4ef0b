/*
 * Shows a cancelable spinner dialog in activity.progressDialog on click, then starts
 * UpdateProfileTask with the activity's base context.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.view.View;

class ProfileUpdateClickListener implements View.OnClickListener {

    final MoreProfileActivity activity;

    ProfileUpdateClickListener(MoreProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every click and replaces whatever the field held before.
        activity.progressDialog = new ProgressDialog(activity);
        ((ProgressDialog) activity.progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setTitle("提交更新");
        ((ProgressDialog) activity.progressDialog).setMessage("更新中...");
        ((ProgressDialog) activity.progressDialog).setIndeterminate(false);
        // Because the dialog is cancelable, the back key can close it; cancelling it does not stop
        // the task started below.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();

        UpdateProfileTask task = new UpdateProfileTask(activity, activity.getBaseContext());
        task.execute(new String[0]);
    }
}
