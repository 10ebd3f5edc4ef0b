/*
 * Restarts the order list at page 1. Clearing the orders first stops the reload from appending to
 * old rows, and the "first" mode shows the progress bar.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class UserinfoOrderRefreshClickListener implements View.OnClickListener {
	
    final UserinfoOrderActivity activity;
	
    UserinfoOrderRefreshClickListener(UserinfoOrderActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.pageNo = 1;
		activity.orders.removeAll(activity.orders);
		new UserinfoOrderLoadTask(activity, activity.getBaseContext(), "first").execute();
	}

}
