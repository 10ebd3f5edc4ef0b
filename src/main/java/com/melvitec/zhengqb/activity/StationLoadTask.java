/*
 * Fetches stations off the UI thread through ItemDetailFetcher and parses the "data" part. It then
 * opens StationActivity with the list under "list" for a result with request code 100.
 * SchedulesLoadTask reads activity.station, which must be set before schedules are loaded.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.Serializable;

class StationLoadTask extends AsyncTask {

    final ReserveSeatActivity activity;


    StationLoadTask(ReserveSeatActivity activity) {
        this.activity = activity;
    }


    @SuppressWarnings("unchecked")

    protected String requestStations(String... params) {

        com.melvitec.zhengqb.api.ItemDetailFetcher request = new com.melvitec.zhengqb.api.ItemDetailFetcher(activity);
        String result = request.fetchItemDetail();

        return result;
    }

    @SuppressWarnings("unchecked")

    protected void showStations(String result) {
        // The loading indicator is hidden before parsing, so it is gone before StationActivity
        // opens.
        activity.hideLoading();
        java.util.List stations = com.melvitec.zhengqb.utils.ResponseParser.parseStations("","data", result);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) stations);
        intent.putExtras(bundle);
        intent.setClass(activity, StationActivity.class);
        activity.startActivityForResult(intent, 100);

    }

    @SuppressWarnings("unchecked")

    @Override
    protected Object doInBackground(Object[] params) {
        return requestStations((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showStations((String) result);
    }
}
