/*
 * Loads the balance, the locked balance and a list of credit items for UserinfoDetailActivity in
 * the background, then fills its labels and list. onPreExecute hides the content behind a progress
 * layout and showDetail swaps them back. Every run, refreshes included, therefore blanks the
 * screen until the reply is shown.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.api.StatusQuery;
import com.melvitec.zhengqb.utils.ResponseParser;

class UserinfoDetailLoadTask extends AsyncTask<Integer, Void, List> {
	
	final UserinfoDetailActivity activity;

	public UserinfoDetailLoadTask(UserinfoDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	private Context context;
	private String balance;
	private String lockedBalance;
	
	protected List loadDetail(Integer... params) {
		StatusQuery statusQuery = new StatusQuery(activity);
		String json = statusQuery.queryStatus(1);
		try {
			// A key that is missing or null leaves its field as it was; invalid JSON is only
			// logged, and parseCreditItems still receives the raw reply.
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("balance"))
				balance = jsonObject.getString("balance");
			if (!jsonObject.isNull("lockP"))
				lockedBalance = jsonObject.getString("lockP");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ResponseParser.parseCreditItems("data", json);
	}
	
	protected void showDetail(List result) {
		activity.balanceView.setText(balance + "钱宝币");
		activity.lockView.setText(lockedBalance + "钱宝币");
		activity.infoList.bindItems(result, context);
		
		// The content replaces the spinner only after the labels and list have been filled.
		activity.progressLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.contentLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected List doInBackground(Integer... params) {
		return loadDetail(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showDetail(result);
	}

}
