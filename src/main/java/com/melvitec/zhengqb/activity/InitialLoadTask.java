/*
 * Loads the first page of bet records into MyLotteryListActivity. onPreExecute swaps the list for
 * the progress layout, doInBackground fetches and parses the page, and onPostExecute appends the
 * records, notifies the adapter and shows the list again.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.melvitec.zhengqb.api.PagedRecordFetcher;
import com.melvitec.zhengqb.model.BetRecord;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

class InitialLoadTask extends AsyncTask<Integer, Integer, List> {

	final MyLotteryListActivity activity;

	public InitialLoadTask(MyLotteryListActivity myLotteryListActivity,
			Context context) {
		this.activity = myLotteryListActivity;
	}

	protected List fetchInitial(Integer... params) {
		// page is read, then incremented, so with page 1 this fetches page 1 and leaves 2 for
		// LoadMoreTask; the increment runs on the background thread.
		return ResponseParser.parseBetRecords(
				"data",
				new PagedRecordFetcher(activity).fetchPage(activity.page++));
	}

	/**
	 * Expects a non-null list of BetRecord; records are appended after any already in lotteries.
	 */
	protected void showInitial(List result) {
		for (int i = 0; i < result.size(); i++) {
			BetRecord c = (BetRecord) result.get(i);
			activity.lotteries.add(c);
		}

		activity.adapter.notifyDataSetChanged();
		activity.progressLayout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}

	@Override
	protected List doInBackground(Integer... params) {
		return fetchInitial(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showInitial(result);
	}

	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}
}
