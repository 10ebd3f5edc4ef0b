/*
 * Handles taps on a CategoryAdapter2 row's action button, choosing the action by the button's
 * current label. getView sets that label and tags the button with the row's AppInfo2, so both must
 * be in place before a tap. The actions are starting an apk download, starting a timed try-out
 * watched by UsageWatcher, or installing an apk already saved.
 */
package com.melvitec.zhengqb.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melvitec.zhengqb.backend.UsageWatcher;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.ApkDownloadTask;
import com.melvitec.zhengqb.utils.NetworkUtils;

class ButtonClickListener implements View.OnClickListener {
    final CategoryAdapter2 adapter;

    ButtonClickListener(CategoryAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        if (button.getText().equals("下载")) {
            AppInstallChecker recorder = new AppInstallChecker(adapter.context);
            // The url is recorded with AppInstallChecker before the download task starts.
            recorder.check(((AppInfo2) view.getTag()).getUrl());
            (new ApkDownloadTask(adapter.context, view, (AppInfo2) view.getTag())).execute(new Integer[0]);
        }
        if (button.getText().equals("体验赚钱")) {
            AppInfo2 item = (AppInfo2) view.getTag();
            String url = item.getUrl();
            // The package name and the wait in seconds both come from query parameters of the item
            // url; a missing parameter gives null, and the toast then shows the text null.
            String pkgname = Uri.parse(url).getQueryParameter("pgname");
            String signtimes = Uri.parse(url).getQueryParameter("signtimes");
            (new NetworkUtils(adapter.context)).markSigned(pkgname);
            // The url and item go to the UsageWatcher singleton, while the toast tells the user
            // the reward follows after signtimes seconds.
            UsageWatcher.getInstance(adapter.context).addEntry(url, item);
            Toast.makeText(adapter.context, (new StringBuilder("[")).append(item.getName())
                    .append("]体验").append(signtimes).append("秒后获得奖励").toString(), Toast.LENGTH_LONG).show();
        }
        if (button.getText().equals("安装赚钱")) {
            AppInfo2 item = (AppInfo2) view.getTag();
            String url = item.getUrl();
            // The file name is the pgmd5 query value plus .apk, e.g. pgmd5=abc gives abc.apk;
            // String.valueOf turns a missing value into null.apk.
            String filename = (new StringBuilder(String.valueOf(Uri.parse(url).getQueryParameter("pgmd5")))).append(".apk").toString();
            NetworkUtils utils = new NetworkUtils(adapter.context);
            utils.installApk(filename);
        }
    }
}
