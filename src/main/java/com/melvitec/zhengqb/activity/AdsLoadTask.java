/*
 * Fetches a notices response on a background thread through NoticeQuery, parses it into AdItem
 * objects and appends them to the activity's task list. onPreExecute hides the list and shows the
 * progress bar, and showAds reverses that once the items are added, so the two steps must stay
 * paired.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.view.View;

class AdsLoadTask extends AsyncTask {
    final NewUserTaskActivity activity;


    AdsLoadTask(NewUserTaskActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")

    protected String requestData(String... params) {
        com.melvitec.zhengqb.api.NoticeQuery request = new com.melvitec.zhengqb.api.NoticeQuery(activity);
        String result = request.getNotices();


        return result;
    }

    @SuppressWarnings("unchecked")

    protected void showAds(String result) {
        // Rows are appended rather than replacing the list, so running the task twice adds the
        // parsed items again.
        java.util.List ads = com.melvitec.zhengqb.utils.ResponseParser.parseRunRecords("","ads", result);
        for (int i = 0; i < ads.size(); i++) {

            com.melvitec.zhengqb.model.AdItem item = (com.melvitec.zhengqb.model.AdItem) ads.get(i);
            activity.tasks.add(item);
        }

        activity.taskAdapter.notifyDataSetChanged();
        // The empty view is attached only after loading, so it does not appear while the request
        // is still running.
        activity.listView.setEmptyView(activity.emptyView);
        activity.listView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }





    @SuppressWarnings("unchecked")

    @Override
    protected Object doInBackground(Object[] params) {
        return requestData((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showAds((String)result);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.listView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
