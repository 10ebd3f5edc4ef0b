/*
 * Runs an empty background step and then, on the UI thread, tells the activity's adapter its data
 * changed and resets the pull-to-refresh header.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

class NotifyLoadTask extends AsyncTask {
    final NotifyActivity activity;

    NotifyLoadTask(NotifyActivity activity) {
        this.activity = activity;
    }

    protected void finishLoad(String[] result) {
        //通知程序数据集已经改变
        activity.adapter.notifyDataSetChanged();
        // Resetting the header here is what ends the pull-down started by
        // NotifyHeaderRefreshListener.
        activity.refreshView.resetHeader();
        super.onPostExecute(result);
    }

    protected String[] loadData(Void... voids) {
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoad((String[]) result);
    }
}
