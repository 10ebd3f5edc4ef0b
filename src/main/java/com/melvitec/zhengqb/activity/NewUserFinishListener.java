/*
 * Closes YyitemNewUserActivity when the view is clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class NewUserFinishListener implements View.OnClickListener {
	final YyitemNewUserActivity activity;

	NewUserFinishListener(YyitemNewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		activity.finish();
	
	}
	
}
