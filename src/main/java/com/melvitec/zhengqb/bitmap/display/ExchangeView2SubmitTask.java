/*
 * Sends the transfer for one exchange in the background through TransferRequest, using the item id
 * and count given at construction. The task has no pre or post step, so it updates nothing itself
 * when it ends.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.os.AsyncTask;

import com.melvitec.zhengqb.api.TransferRequest;

class ExchangeView2SubmitTask extends AsyncTask {
	final ExchangeListView2 view;
	private String bounsId;
	private String exchangeCount;

	public ExchangeView2SubmitTask(ExchangeListView2 view, String bounsId, String exchangeCount) {
		super();
		this.view = view;
		this.bounsId = bounsId;
		this.exchangeCount = exchangeCount;
	}

	/**
	 * params is ignored, and the result is always null.
	 */
	protected String submit(String... params) {
		new TransferRequest(view.context).transfer(bounsId, exchangeCount);
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submit((String[]) params);
	}

}
