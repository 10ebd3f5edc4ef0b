/*
 * Handles action-button taps on CategoryAdapter rows, which tag the button with an AppInfo. The
 * button's label picks the action. It can download through DownloadListTask. It can start a
 * try-out that TaskWatcher tracks and RequestTask reports. It can also install the apk already
 * saved.
 */
package com.melvitec.zhengqb.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melvitec.zhengqb.backend.TaskWatcher;
import com.melvitec.zhengqb.model.AppInfo;
import com.melvitec.zhengqb.utils.DownloadListTask;
import com.melvitec.zhengqb.utils.NetworkUtils;

class CouponButtonListener implements android.view.View.OnClickListener {
    /**
     * Supplies the context for the tasks, the toast and NetworkUtils.
     */
    final CategoryAdapter adapter;

    CouponButtonListener(CategoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;
        if (button.getText().equals("下载")) {
            (new DownloadListTask(adapter.context, v, (AppInfo) v.getTag())).execute(new Integer[0]);
        }
        if (button.getText().equals("体验赚钱")) {
            AppInfo item = (AppInfo) v.getTag();
            String pkgname = item.getPackageName();
            (new NetworkUtils(adapter.context)).markSigned(pkgname);
            TaskWatcher.getInstance(adapter.context).addEntry(item);
            // The wait shown is a fixed ten seconds.
            Toast.makeText(adapter.context, (new StringBuilder("[")).append(item.getName()).append("]体验10秒后获得奖励").toString(), Toast.LENGTH_LONG).show();
            (new RequestTask(adapter, adapter.context, (AppInfo) v.getTag(), "2")).execute(new String[0]);
        }
        if (button.getText().equals("安装赚钱")) {
            AppInfo item = (AppInfo) v.getTag();
            // The apk that DownloadListTask saved, under its file name.
            String filename = (new StringBuilder(String.valueOf(item.getFileName()))).append(".apk").toString();
            NetworkUtils utils = new NetworkUtils(adapter.context);
            utils.installApk(filename);
        }
        if (button.getText().equals("打开"));
    }
}
