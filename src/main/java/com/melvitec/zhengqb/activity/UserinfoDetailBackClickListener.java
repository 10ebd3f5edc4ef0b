/*
 * Closes UserinfoDetailActivity on click, returning to the screen that started it.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class UserinfoDetailBackClickListener implements View.OnClickListener {
	
	final UserinfoDetailActivity activity;
	
	UserinfoDetailBackClickListener(UserinfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
