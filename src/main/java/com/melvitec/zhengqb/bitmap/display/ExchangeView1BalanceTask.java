/*
 * Sends the prepared exchange request off the UI thread through BalanceClient. Back on the UI
 * thread, it writes the returned balance and locked points into ExchangeListView1's labels and
 * fields and into BalanceStore. A progress dialog opened in onPreExecute is stored on the view and
 * closed when the result arrives.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.BalanceClient;
import com.melvitec.zhengqb.model.BalanceStore;

import java.util.HashMap;

/**
 * 异步任务，查询金币余额，成功获取并更新余额
 */
class ExchangeView1BalanceTask extends AsyncTask {
	final ExchangeListView1 view;
	private String request;
	private Context context;

	public ExchangeView1BalanceTask(ExchangeListView1 view, Context context, String request) {
		super();
		this.view = view;
		this.context = context;
		this.request = request;
	}

	/**
	 * params is ignored, and the request given to the constructor is what gets sent.
	 */
	protected HashMap fetchBalance(String... params) {
		BalanceClient balanceClient = new BalanceClient(context);
		return balanceClient.queryBalance(request);
	}

	protected void applyBalance(HashMap result) {
		view.progressDialog.dismiss();
		TextView tv = (TextView) view.itemView.findViewById(R.id.zqb_tv_more_money);
		// Both keys must be present for anything to change; otherwise only the progress dialog
		// closes. Each value is parsed as a float, so "120.5" becomes 120.5f.
		if (result.containsKey("balance") && result.containsKey("lockp")) {
			view.balanceText.setText((String) result.get("balance") + "钱宝币");
			view.lockedBalanceText.setText((String) result.get("lockp") + "钱宝币");
			view.balance = Float.parseFloat((String) result.get("balance"));
			view.lockedBalance = Float.parseFloat((String) result.get("lockp"));

			BalanceStore.setBalance(view.balance);
			BalanceStore.setLockedPoints(view.lockedBalance);
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchBalance((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyBalance((HashMap) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		view.progressDialog = ProgressDialog.show(context, null, "正在发送...", true, false);
	}
}
