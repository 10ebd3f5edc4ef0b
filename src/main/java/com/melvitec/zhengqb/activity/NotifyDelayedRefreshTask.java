/*
 * Ends a footer pull-up after a fixed delay. The background step only sleeps, then the UI-thread
 * step refreshes the adapter and resets the footer.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

class NotifyDelayedRefreshTask extends AsyncTask {
    final NotifyActivity activity;

    NotifyDelayedRefreshTask(NotifyActivity activity) {
        this.activity = activity;
    }

    protected void finishRefresh(String[] result) {
        activity.adapter.notifyDataSetChanged();
        activity.refreshView.resetFooter();
        super.onPostExecute(result);
    }

    protected String[] loadInBackground(Void... voids) {
        //延迟两秒后再结束上拉加载
        try {
            // The delay is two seconds. An interrupt is swallowed and only ends the wait early.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }




    @Override
    protected Object doInBackground(Object[] params) {
        return loadInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishRefresh((String[]) result);
    }
}
