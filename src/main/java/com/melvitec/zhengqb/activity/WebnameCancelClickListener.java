/*
 * Closes UserWebnameEditActivity on click without saving the entered text.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class WebnameCancelClickListener implements View.OnClickListener {
	
	final UserWebnameEditActivity activity;
	
	WebnameCancelClickListener(UserWebnameEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
	}

}
