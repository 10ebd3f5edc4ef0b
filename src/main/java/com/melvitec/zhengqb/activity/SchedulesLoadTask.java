/*
 * Fetches routes off the UI thread through UserDetailFetcher and keeps only those whose station id
 * equals the activity's chosen station. It then opens SchedulesActivity for a result with request
 * code 300. The chosen schedule comes back through ScheduleItemClickListener, also with result
 * code 300.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.Serializable;

class SchedulesLoadTask extends AsyncTask {

    final ReserveSeatActivity activity;


    SchedulesLoadTask(ReserveSeatActivity activity) {
        this.activity = activity;
    }


    @SuppressWarnings("unchecked")

    protected String requestSchedules(String... params) {

        com.melvitec.zhengqb.api.UserDetailFetcher request = new com.melvitec.zhengqb.api.UserDetailFetcher(activity);
        String result = request.fetchUserDetail();

        return result;
    }

    @SuppressWarnings("unchecked")

    protected void showSchedules(String result) {
        // The loading indicator is hidden before parsing, so it goes away even when no route
        // matches.
        activity.hideLoading();
        java.util.List schedules = com.melvitec.zhengqb.utils.ResponseParser.parseRoutes("","data", result);
        java.util.List newSchedules = new java.util.ArrayList();
        for (int i = 0; i < schedules.size(); i++) {
            com.melvitec.zhengqb.model.RouteRecord item = (com.melvitec.zhengqb.model.RouteRecord) schedules.get(i);
            // activity.station must already be set, because its id is read for every route. The
            // ids are matched with equals.
            if(item.getStationId().equals(activity.station.getId())){
                newSchedules.add(item);
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) newSchedules);
        intent.putExtras(bundle);
        intent.setClass(activity, SchedulesActivity.class);
        activity.startActivityForResult(intent, 300);

    }

    @SuppressWarnings("unchecked")

    @Override
    protected Object doInBackground(Object[] params) {
        return requestSchedules((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSchedules((String) result);
    }
}
