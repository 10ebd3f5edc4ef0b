/*
 * Closes YyitemActivity when the view is clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class YyitemFinishListener implements View.OnClickListener {
	final YyitemActivity activity;

	YyitemFinishListener(YyitemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		activity.finish();
	
	}
	
}
