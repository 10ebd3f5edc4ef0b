/*
 * Click handler that closes the password screen by finishing MoreSetpasswordActivity, whichever
 * view was clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class PasswordCloseListener implements View.OnClickListener {
	final MoreSetpasswordActivity activity;

	PasswordCloseListener(MoreSetpasswordActivity moreSetpasswordActivity) {
		this.activity = moreSetpasswordActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
