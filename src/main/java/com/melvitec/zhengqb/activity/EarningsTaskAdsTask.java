/*
 * Loads the task screen's ad list. onPreExecute hides listView and shows progressBar, and
 * doInBackground fetches the notices through NoticeQuery. onPostExecute parses the "ads" array
 * into AdItem objects, appends them to taskList and shows the list again.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;
import android.view.View;

import com.melvitec.zhengqb.api.NoticeQuery;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

class EarningsTaskAdsTask extends AsyncTask
{
    final EarningsTaskActivity activity;

    EarningsTaskAdsTask(EarningsTaskActivity earningsTask)
    {
        activity = earningsTask;
    }

    protected String requestAds(String... params)
    {
        NoticeQuery noticeQuery = new NoticeQuery(activity);
        return noticeQuery.getNotices();
    }

    protected void showAds(String response)
    {
        List adList = ResponseParser.parseRunRecords("", "ads", response);
        for(int i = 0; i < adList.size(); i++)
        {
            AdItem adItem = (AdItem)adList.get(i);
            // Ads are appended to whatever taskList already holds.
            activity.taskList.add(adItem);
        }

        activity.taskAdapter.notifyDataSetChanged();
        activity.listView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return requestAds((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showAds((String)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.listView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
