/*
 * Handles the update dialog's confirm button in one of two modes, chosen by its label. With the
 * install label, it installs the downloaded zqb.apk and removes dialog 10. With any other label,
 * it hides both buttons, shows the progress bar and starts UpdateDownloadTask using the URL and
 * verification info that VersionCheckTask put in updateBundle.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;
import android.widget.Button;

import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UpdateDownloadTask;

class UpdateButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    UpdateButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;

        // The label must match this text exactly; any other label takes the download branch.
        if (button.getText().equals("现在安装")) {
            NetworkUtils util = new NetworkUtils(activity);

            util.installApk("zqb.apk");

            activity.removeDialog(10);
        } else {
            activity.confirmButton.setVisibility(View.GONE);
            activity.cancelButton.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);

            // updateBundle must already hold updateUrl and verIf, which VersionCheckTask stores
            // only when a newer version is found.
            UpdateDownloadTask task = new UpdateDownloadTask(activity, activity.progressBar, activity.updateBundle.getString("updateUrl"),
                    activity.confirmButton, activity.cancelButton, activity.updateBundle.getString("verIf"));
            task.execute(new Integer[0]);
        }
    }
}
