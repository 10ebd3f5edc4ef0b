/*
 * First step of an ExchangeListView2 exchange. It sends the prepared request through BalanceClient
 * in the background, then on the UI thread updates the balance labels, the fields and
 * BalanceStore. Only a result carrying both balance and locked points starts
 * ExchangeView2SubmitTask with the stored item id and count. Every result then has its Message
 * shown in a MessageDialog. A progress dialog opened in onPreExecute is held on the view until the
 * result arrives.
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
 * 余额查询成功，提交用户信息，提现
 * 
 */

class ExchangeView2BalanceTask extends AsyncTask {
	final ExchangeListView2 view;
	private String request;
	private String exchangeCount;
	private String bounsId;
	private Context context;

	public ExchangeView2BalanceTask(ExchangeListView2 view, Context context, String request, String bounsId,
			String exchangeCount) {
		super();
		this.view = view;
		this.context = context;
		this.request = request;
		this.bounsId = bounsId;
		this.exchangeCount = exchangeCount;
	}

	/**
	 * params is ignored, and the constructor's request is what gets sent.
	 */
	protected HashMap fetchBalance(String... params) {
		BalanceClient balanceClient = new BalanceClient(context);
		return balanceClient.queryBalance(request);

	}

	protected void applyBalance(HashMap result) {
		view.progressDialog.dismiss();
		TextView tv = (TextView) view.itemView.findViewById(R.id.zqb_tv_more_money);
		if (result.containsKey("balance") && result.containsKey("lockp")) {

			view.balanceText.setText((String) result.get("balance") + "钱宝币");
			view.lockedBalanceText.setText((String) result.get("lockp") + "钱宝币");
			view.balance = Float.parseFloat((String) result.get("balance"));
			view.lockedBalance = Float.parseFloat((String) result.get("lockp"));

			BalanceStore.setBalance(view.balance);
			BalanceStore.setLockedPoints(view.lockedBalance);

			// The transfer is chained here, so it runs only after a result with both keys. A
			// response lacking lockp, for example, updates nothing and submits nothing.
			new ExchangeView2SubmitTask(view, bounsId, exchangeCount).execute(new String[0]);
		}
		new MessageDialog(context, R.style.myDialogstyle, R.layout.custommsg,
				(String) result.get("Message")).show();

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
