/*
 * Fetches app info off the UI thread and parses the response using the "data" key. It then opens
 * NewUserDownActivity with the parsed list in the extras under "list". It does not touch any views
 * of the calling activity.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.Serializable;

class NewUserDownTask extends AsyncTask {
    final NewUserTaskActivity activity;

    NewUserDownTask(NewUserTaskActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")

    protected String requestData(String... params) {
        com.melvitec.zhengqb.api.AppInfoFetcher appInfoFetcher = new com.melvitec.zhengqb.api.AppInfoFetcher(activity);
        String result = appInfoFetcher.fetchAppInfo();
        return result;
    }

    @SuppressWarnings("unchecked")

    protected void showData(String result) {
        java.util.List list = com.melvitec.zhengqb.utils.ResponseParser.parseAppInfos("data",result);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The cast needs the list returned by parseAppInfos to be Serializable, or it throws
        // ClassCastException on the UI thread.
        bundle.putSerializable("list",(Serializable) list);
        intent.putExtras(bundle);
        intent.setClass(activity, NewUserDownActivity.class);
        activity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")

    @Override
    protected Object doInBackground(Object[] params) {
        return requestData((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showData((String)result);
    }
}
