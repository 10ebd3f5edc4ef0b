/*
 * Reloads MyLotteryListActivity from the first page after a header pull. The fetch runs in the
 * background; showLotteries then replaces the list contents, resets paging and releases the
 * header.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.api.PagedRecordFetcher;
import com.melvitec.zhengqb.model.BetRecord;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

class RefreshLotteryTask extends AsyncTask<Integer, Integer, List> {

	final MyLotteryListActivity activity;

	RefreshLotteryTask(MyLotteryListActivity myLotteryListActivity) {
		this.activity = myLotteryListActivity;

	}

	protected List fetchLotteries(Integer... params) {
		// Always fetches page 1, whatever activity.page holds.
		return ResponseParser.parseBetRecords("data", new PagedRecordFetcher(
				activity).fetchPage(1));
	}

	protected void showLotteries(List result) {
		// The list is cleared only after the new page arrives, so old rows stay visible during the
		// fetch; page becomes 2 so the next LoadMoreTask continues after this page.
		activity.lotteries.clear();
		activity.page = 2;
		for (int i = 0; i < result.size(); i++) {
			BetRecord c = (BetRecord) result.get(i);
			activity.lotteries.add(c);
		}
		activity.adapter.notifyDataSetChanged();
		activity.refreshView.resetHeader();
	}

	@Override
	protected List doInBackground(Integer... params) {
		return fetchLotteries(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showLotteries(result);
	}
}
