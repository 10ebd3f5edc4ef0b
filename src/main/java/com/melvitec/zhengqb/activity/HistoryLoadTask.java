/*
 * Loads the bet list in the background and shows it in LotteryHistoryActivity. onPreExecute swaps
 * the list and refresh button for a progress view. doInBackground fetches the raw response with
 * BetListClient and parses its "data" items with ResponseParser. onPostExecute appends the
 * resulting BetInfo objects to activity.records, notifies the adapter and swaps the views back.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.zhengqb.api.BetListClient;
import com.melvitec.zhengqb.model.BetInfo;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

class HistoryLoadTask extends AsyncTask {

    final LotteryHistoryActivity activity;

    public HistoryLoadTask(LotteryHistoryActivity activity, Context context) {
        this.activity = activity;
    }

    protected List loadHistory(Integer... options) {
        BetListClient client = new BetListClient(activity);
        String response = client.fetchBetList();

        return ResponseParser.parseBetItems("data", response);
    }

    protected void showHistory(List result) {
        // Items are appended to what records already holds; an empty result only restores the
        // views.
        for (int i = 0; i < result.size(); i++) {
            BetInfo info = (BetInfo) result.get(i);
            activity.records.add(info);
        }

        // Tells the list adapter that records changed so the new rows are drawn.
        activity.adapter.notifyDataSetChanged();

        activity.progressBar.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.GONE);
        activity.refreshButton.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast needs execute to be given an Integer array, such as new Integer[0]; the values
        // are not read.
        return loadHistory((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showHistory((List) result);
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.refreshButton.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
    }
}
