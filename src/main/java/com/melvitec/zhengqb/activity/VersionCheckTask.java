/*
 * Checks for a newer app version in the background and reports to MainActivity's tabHelper with a
 * message whose data is activity.updateBundle. The message's what is 0 when no version info came
 * back, 1 when a newer version exists and 2 when the installed version is current. For the
 * newer-version case, the bundle is filled with number, date, URL, verification info and intro.
 * UpdateButtonClickListener later reads updateUrl and verIf from that same bundle.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.melvitec.zhengqb.api.VersionService;
import com.melvitec.zhengqb.model.VersionInfo;
import com.melvitec.zhengqb.utils.NetworkUtils;

class VersionCheckTask extends AsyncTask {

    final MainActivity activity;
    private Context context;

    public VersionCheckTask(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    protected VersionInfo checkVersion(String... params) {
        VersionService service = new VersionService(context);

        return service.fetchVersion(0);
    }

    protected void handleVersionResult(VersionInfo version) {
        super.onPostExecute(version);
        Message msg = new Message();

        // A fresh bundle replaces any earlier one, so data from a previous check is dropped.
        activity.updateBundle = new Bundle();

        if (version == null) {
            msg.what = 0;
            msg.setData(activity.updateBundle);
            activity.tabHelper.sendMessage(msg);
        } else {
            // An update is offered only when the fetched version is greater than the installed
            // one, part by part (1.10 > 1.9); equal counts as current.
            if (compareVersions(version.getVersion(), NetworkUtils.getCurrentVersion(context).getVersion()) > 0) {
                activity.updateBundle.putString("result", "ok");
                activity.updateBundle.putString("updateNo", "发现新版本(V" + version.getVersion() + ")");
                activity.updateBundle.putString("updateDate", "发布日期：" + version.getReleaseDate());
                activity.updateBundle.putString("updateUrl", version.getUpdateUrl());
                activity.updateBundle.putString("verIf", version.getVerifyInfo());
                activity.updateBundle.putString("updateIntro", version.getIntro());
                activity.updateBundle.putString("updateTitle", "马上升级");

                msg.what = 1;
                msg.setData(activity.updateBundle);
                activity.tabHelper.sendMessage(msg);
            } else {
                msg.what = 2;
                msg.setData(activity.updateBundle);
                activity.tabHelper.sendMessage(msg);
            }
        }
    }

    /**
     * Compares the strings part by part as integers, treating missing parts as 0, and returns the
     * first nonzero difference. For example, "2.3" vs "2.10" gives 3 − 10 = −7, and "2.0" vs "2"
     * gives 0. A non-integer part, or an empty one as in "1..2", makes Integer.parseInt throw
     * NumberFormatException.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs execute to be given a String array; the values are not read, and
        // fetchVersion is always called with 0.
        return checkVersion((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVersionResult((VersionInfo) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
