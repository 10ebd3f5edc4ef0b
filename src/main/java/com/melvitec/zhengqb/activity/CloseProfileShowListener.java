/*
 * Click handler that closes the profile display screen by finishing MoreProfileShowActivity,
 * whichever view was clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class CloseProfileShowListener implements View.OnClickListener {
	final MoreProfileShowActivity activity;

	CloseProfileShowListener(MoreProfileShowActivity moreProfileShowActivity) {
		this.activity = moreProfileShowActivity ;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
