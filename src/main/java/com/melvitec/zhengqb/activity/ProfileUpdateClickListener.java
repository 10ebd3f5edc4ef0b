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
        // A new spinner dialog is built per click and kept on the activity rather than locally, so
        // it outlives this handler.
        activity.dialog2 = new ProgressDialog(activity);
        ((ProgressDialog) activity.dialog2).setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.dialog2.setTitle("提交更新");
        ((ProgressDialog) activity.dialog2).setMessage("更新中...");
        ((ProgressDialog) activity.dialog2).setIndeterminate(false);
        // Cancelable: the user can dismiss the spinner, and nothing here stops the task that was
        // started.
        activity.dialog2.setCancelable(true);
        activity.dialog2.show();

        UpdateProfileTask task = new UpdateProfileTask(activity, activity.getBaseContext());
        task.execute(new String[0]);
    }
}
