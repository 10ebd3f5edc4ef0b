/*
 * Fetches the balance and locked balance off the main thread and shows them, with the 钱宝币 unit, in
 * UserinfoMyselfActivity's two labels. doInBackground stores both values in fields, and
 * onPostExecute reads them afterwards on the UI thread. The parsed item list that onPostExecute
 * also receives is not displayed.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.zhengqb.api.StatusQuery;
import com.melvitec.zhengqb.utils.ResponseParser;

class UserinfoMyselfBalanceTask extends AsyncTask<Integer, Void, List> {
	
	final UserinfoMyselfActivity activity;
	
	public UserinfoMyselfBalanceTask(UserinfoMyselfActivity activity, Context context) {
		this.activity = activity;

	}
	
	private String balance;
	private String lockedBalance;
	
	protected List loadBalance(Integer... params) {
		StatusQuery statusQuery = new StatusQuery(activity);
		String json = statusQuery.queryStatus(1);
		try {
			// A missing or null key keeps the field's current value; invalid JSON is only logged,
			// and the raw reply still reaches parseCreditItems.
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
	
	protected void showBalance(List result) {
		activity.balanceView.setText(balance + "钱宝币");
		activity.lockView.setText(lockedBalance + "钱宝币");
	}
	
	@Override
	protected void onPreExecute() {
		
	}
	
	@Override
	protected List doInBackground(Integer... params) {
		return loadBalance(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showBalance(result);
	}

}
