/*
 * Runs DownloadReporter's reportDownloadList for one AppInfo on a background thread, with the type
 * fixed at construction. The result comes back to onResult on the UI thread, which does nothing
 * with it.
 */
package com.melvitec.zhengqb.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.melvitec.zhengqb.api.DownloadReporter;
import com.melvitec.zhengqb.model.AppInfo;

class RequestTask extends AsyncTask {
    final CategoryAdapter adapter;

    private Context context;
    private AppInfo item;
    private String type;

    public RequestTask(CategoryAdapter adapter, Context context, AppInfo item, String type) {
        super();
        this.adapter = adapter;
        this.context = context;
        this.item = item;
        this.type = type;
    }

    protected String request(String... args) {
        return (new DownloadReporter(context, item)).reportDownloadList(type);
    }

    protected void onResult(String result) {
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The execute arguments are cast to String[], but request ignores them;
        // CouponButtonListener passes an empty String array, so the cast succeeds.
        return request((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((String) result);
    }
}
