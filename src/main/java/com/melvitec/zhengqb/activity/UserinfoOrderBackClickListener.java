/*
 * Closes UserinfoOrderActivity on click, returning to the screen that opened it.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class UserinfoOrderBackClickListener implements View.OnClickListener {
	
    final UserinfoOrderActivity activity;
	
    UserinfoOrderBackClickListener(UserinfoOrderActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
