/*
 * Loads winner records for activity.bet in the background and shows them in LotteryLuckActivity.
 * onPreExecute shows the loading layout and hides the scroll view. doInBackground fetches the raw
 * response with BetRecordFetcher and parses its "data" records with ResponseParser. onPostExecute
 * hands the list to luckList and swaps the views back.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.zhengqb.api.BetRecordFetcher;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

class LuckLoadTask extends AsyncTask {

    final LotteryLuckActivity activity;

    public LuckLoadTask(LotteryLuckActivity activity, Context context) {
        this.activity = activity;
    }

    protected List loadLuck(String... params) {
        BetRecordFetcher fetcher = new BetRecordFetcher(activity);
        // activity.bet is read on the background thread, so it has to be set before execute is
        // called.
        String response = fetcher.fetchBets(activity.bet);

        return ResponseParser.parseWinnerRecords("data", response);
    }

    protected void showLuck(List result) {
        activity.luckList.setData(result, activity);

        activity.loadLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadLuck((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showLuck((List) result);
    }

    @Override
    protected void onPreExecute() {
        activity.loadLayout.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.GONE);
    }
}
