/*
 * Loads one page of earnings records for EarningsDiscountActivity and appends them to its items.
 * onPreExecute hides the list behind a progress view on a first load. The background step calls
 * PagedListClient with the account's run id, pageNo and pageSize, and onPostExecute parses the
 * "data" records. Only pageType "0" is shown; other types are fetched and dropped.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.melvitec.zhengqb.api.PagedListClient;
import com.melvitec.zhengqb.model.EarnLotteryRecord;
import com.melvitec.zhengqb.utils.ResponseParser;

import java.util.List;

class EarningsLoadTask extends AsyncTask {
	private Context context;
	private String loadType;

	private String pageType;

	public EarningsLoadTask(EarningsDiscountActivity activity,
			Context context, String loadType, String pageType) {
		super();
		this.activity = activity;
		this.context = context;
		this.loadType = loadType;
		this.pageType = pageType;
	}

	protected String fetchEarnings(Integer... query) {

		PagedListClient api = new PagedListClient(context);
		return api.fetchPagedList(pageType, activity.accountInfo.getRunId(),
				activity.pageNo, activity.pageSize);
	}

	protected void showEarnings(String response) {

		// Parsed before the pageType check, so this runs for every page type.
		List<EarnLotteryRecord> list = ResponseParser.parseLogRecords("data",
				response);

		if (pageType.equals("0")) {

			// With pageSize 20 and 12 records, all 12 are still appended, but the footer is
			// removed and pageNo becomes 0, so EarningsLoadMoreListener stops. A null list only
			// takes this branch, because the loop checks for null.
			if (list == null || list.size() == 0
					|| list.size() < activity.pageSize) {
				activity.bodyList.removeFooterView(activity.footerView);
				Toast.makeText(activity.getApplicationContext(), "没有更多的数据了！",
						Toast.LENGTH_SHORT).show();
				activity.pageNo = 0;
			}

			for (int i = 0; list != null && i < list.size(); i++) {
				EarnLotteryRecord record = list.get(i);

				activity.items.add(record);
			}
			activity.discountAdapter.notifyDataSetChanged();

			// A load-more never hid the list, so only a first load restores it.
			if (!loadType.equals("loadmore")) {
				activity.bodyList.setVisibility(View.VISIBLE);
				activity.progressLayout.setVisibility(View.GONE);
			}

		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchEarnings((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showEarnings((String) result);
	}

	@Override
	protected void onPreExecute() {
		if (pageType.equals("0") && !loadType.equals("loadmore")) {
			activity.bodyList.setVisibility(View.GONE);
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}

	final EarningsDiscountActivity activity;
}
