/*
 * Appends the next page of bet records to MyLotteryListActivity after a footer pull. The fetch and
 * page++ run in the background; appendItems then runs on the UI thread, adds the records,
 * refreshes the adapter and resets the footer.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.api.PagedRecordFetcher;
import com.melvitec.zhengqb.model.BetRecord;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

class LoadMoreTask extends AsyncTask<Integer, Integer, List> {

	final MyLotteryListActivity activity;

	LoadMoreTask(MyLotteryListActivity myLotteryListActivity) {
		this.activity = myLotteryListActivity;
	}

	protected List fetchMore(Integer... params) {
		// Post-increment: with page 3 this fetches page 3 and leaves 4 for the next pull.
		return ResponseParser.parseBetRecords(
				"data",
				new PagedRecordFetcher(activity).fetchPage(activity.page++));
	}

	protected void appendItems(List result) {
		for (int i = 0; i < result.size(); i++) {
			BetRecord c = (BetRecord) result.get(i);
			activity.lotteries.add(c);
		}

		activity.adapter.notifyDataSetChanged();
		activity.refreshView.resetFooter();
	}

	@Override
	protected List doInBackground(Integer... params) {
		return fetchMore(params);
	}

	@Override
	protected void onPostExecute(List result) {
		appendItems(result);
	}
}
