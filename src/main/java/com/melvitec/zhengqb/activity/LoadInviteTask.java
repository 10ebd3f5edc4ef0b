/*
 * Background task that fetches one page of an account's invite records and appends it to the
 * EarningsInviteActivity list. PagedListClient runs the request off the UI thread, using the
 * activity's run id, pageNo and pageSize. Parsing and list updates happen on the UI thread. In any
 * mode other than "loadmore", the list is swapped for the progress layout until results arrive. UI
 * work happens only when pageType is "0".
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

class LoadInviteTask extends AsyncTask<Integer, Void, String> {
	EarningsInviteActivity activity;
	private String pageType;
	private String mode;
	private Context context;

	public LoadInviteTask(EarningsInviteActivity activity, Context context, String mode, String pageType ) {
		this.activity = activity;
		this.context = context;
		this.mode = mode;
		this.pageType = pageType;
	}
	
	protected String fetchPage(Integer... params) {
		PagedListClient loader = new PagedListClient(context);
		// Requests page activity.pageNo with activity.pageSize rows, the size the end-of-data
		// check compares against.
		return loader.fetchPagedList(pageType, activity.accountInfo.getRunId(), activity.pageNo, activity.pageSize);
	}	
	protected void handleResult(String result) {
		List records = ResponseParser.parseLogRecords("data", result);
		
		
		if (pageType.equals("0")) {
			// Fewer rows than pageSize marks the end. Example: with pageSize 10 and 4 rows, the
			// footer goes, the toast shows and pageNo is set to 0, so InviteScrollListener stops
			// loading; the 4 rows are still added.
			if (records == null || records.size() == 0 || records.size()<activity.pageSize) {
				activity.bodyList.removeFooterView(activity.footerView);// 先删除
				Toast toast = Toast.makeText(activity.getApplicationContext(), "没有更多的数据了！",
						Toast.LENGTH_SHORT);
				toast.show();
				activity.pageNo = 0; 
			} 		
			
			if (records != null) {
				for (int i = 0; i < records.size(); i++) {
					EarnLotteryRecord log = (EarnLotteryRecord) records.get(i);
					activity.items.add(log);
				}
			}
			
			// The adapter is notified once, after the whole page has been added to items.
			activity.inviteAdapter.notifyDataSetChanged();		
			if (!(mode.equals("loadmore"))) {	
		        activity.bodyList.setVisibility(View.VISIBLE); 
				activity.progressLayout.setVisibility(View.GONE);
			}

		}
		
	}
	
	@Override
	protected void onPreExecute() {
		if (pageType.equals("0")) {
			if ( !(mode.equals("loadmore")) ) {	
				activity.bodyList.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.VISIBLE);	
			}	
		}
		
	}
	

	@Override
	protected String doInBackground(Integer... params) {
		return fetchPage(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
}
