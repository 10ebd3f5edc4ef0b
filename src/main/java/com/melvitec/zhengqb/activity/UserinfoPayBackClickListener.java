/*
 * Closes UserinfoPayActivity on click, returning to the screen that opened it.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class UserinfoPayBackClickListener implements View.OnClickListener {
	
    final UserinfoPayActivity activity;
	
    UserinfoPayBackClickListener(UserinfoPayActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
