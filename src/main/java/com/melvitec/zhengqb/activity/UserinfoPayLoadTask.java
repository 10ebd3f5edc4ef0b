/*
 * Fetches one page of pay records for UserinfoPayActivity and updates its balance and out labels
 * from the same reply. Every payType updates the labels, but only payType "0" touches the list,
 * the progress bar and the paging state. A pageNo of 0 stops UserinfoPayScrollListener from
 * loading more. A "loadmore" run keeps the list visible, while other modes hide it behind the
 * progress bar until the page arrives.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.api.PagedListClient;
import com.melvitec.zhengqb.model.EarnLotteryRecord;
import com.melvitec.zhengqb.utils.ResponseParser;

class UserinfoPayLoadTask extends AsyncTask<Integer, Void, String> {
	
	final UserinfoPayActivity activity;
	
    public UserinfoPayLoadTask(UserinfoPayActivity activity, Context context, String loadMode, String payType) {
    	this.activity = activity;
		this.context = context;
		this.loadMode = loadMode;
		this.payType = payType;
	}
    
	private Context context;
	private String loadMode;
	private String payType;
	
	protected String loadPayRecords(Integer... params) {
		PagedListClient pagedListClient = new PagedListClient(context);
		String json = pagedListClient.fetchPagedList(payType, "7", activity.pageNo, 20);
		return json;
	}
	
	protected void showPayRecords(String result) {
		
		try {
			// Missing or null keys leave their labels unchanged; invalid JSON is only logged, and
			// the reply still goes to parseLogRecords.
			JSONObject jsonObject = new JSONObject(result);
			if (!jsonObject.isNull("balance"))
				activity.balanceView.setText(jsonObject.getString("balance"));
			if (!jsonObject.isNull("outP"))
				activity.outView.setText(jsonObject.getString("outP"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		List<?> pays = ResponseParser.parseLogRecords("data", result);
		
		if (payType.equals("0")) {
			// Fewer rows than pageSize means this was the last page. With pageSize 20 and 5 rows,
			// the footer goes and pageNo becomes 0, and the 5 rows are still appended.
			if (pays == null || pays.size() == 0 || pays.size() < activity.pageSize) {
				 activity.listView.removeFooterView(activity.footerView);        
				 Toast.makeText(activity.getApplicationContext(), "没有更多的数据了！", Toast.LENGTH_SHORT).show();
				 activity.pageNo = 0;
			}
			
			for (int i=0; pays != null && i < pays.size(); i++) {
				EarnLotteryRecord pay = (EarnLotteryRecord)pays.get(i);
				activity.records.add(pay);
			}
			activity.adapter.notifyDataSetChanged();
			if (!loadMode.equals("loadmore")) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
			}
	
	    }
	}
	
	@Override
	protected void onPreExecute() {
		if (payType.equals("0")) {
			if (!loadMode.equals("loadmore")) {
				activity.listView.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		return loadPayRecords(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showPayRecords(result);
	}

}
