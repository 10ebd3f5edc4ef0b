/*
 * Each click starts a new UserinfoDetailLoadTask, passing the activity as both owner and context,
 * so the detail screen reloads from scratch.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class UserinfoDetailRefreshClickListener implements View.OnClickListener {
	
	final UserinfoDetailActivity activity;
	
	UserinfoDetailRefreshClickListener(UserinfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new UserinfoDetailLoadTask(activity, activity).execute();
	}

}
