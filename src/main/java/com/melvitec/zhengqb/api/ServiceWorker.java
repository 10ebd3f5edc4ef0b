/*
 * Keeps the context it was built with; process takes a query and returns at once without touching
 * it or any shared state.
 */
package com.melvitec.zhengqb.api;

import android.content.Context;

/**
 * Background work of the push service (LocalService). Its only caller passes an empty query,
 * and nothing in the app shows any work to do for it, so it does none.
 */
public class ServiceWorker {
	private Context context;

	public ServiceWorker(Context context) {
		this.context = context;
	}

	public void process(String query) {
	}
}
