/*
 * Fetches schools off the UI thread through UserInfoFetcher, parses the "data" part, and opens
 * SchoolActivity for a result with the list under "list". Request code 200 keeps its result apart
 * from the codes 100 and 300 used by the station and schedule loaders.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.Serializable;

class SchoolLoadTask extends AsyncTask {

    final ReserveSeatActivity activity;


    SchoolLoadTask(ReserveSeatActivity activity) {
        this.activity = activity;
    }


    @SuppressWarnings("unchecked")

    protected String requestSchools(String... params) {

        com.melvitec.zhengqb.api.UserInfoFetcher request = new com.melvitec.zhengqb.api.UserInfoFetcher(activity);
        String result = request.fetchUserInfo();

        return result;
    }

    @SuppressWarnings("unchecked")

    protected void showSchools(String result) {
        activity.hideLoading();
        java.util.List schools = com.melvitec.zhengqb.utils.ResponseParser.parseSchools("","data", result);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Unlike in the schedule loader, the parsed list is passed on unfiltered. The cast needs
        // the list to be Serializable.
        bundle.putSerializable("list", (Serializable) schools);
        intent.putExtras(bundle);
        intent.setClass(activity, SchoolActivity.class);
        activity.startActivityForResult(intent, 200);

    }

    @SuppressWarnings("unchecked")

    @Override
    protected Object doInBackground(Object[] params) {
        return requestSchools((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSchools((String) result);
    }
}
