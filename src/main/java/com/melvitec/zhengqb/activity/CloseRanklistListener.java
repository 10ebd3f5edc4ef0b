/*
 * Click handler that closes the rank list screen by finishing MoreRanklistActivity, whichever view
 * was clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class CloseRanklistListener implements View.OnClickListener {
	final MoreRanklistActivity activity;

	CloseRanklistListener(MoreRanklistActivity moreRanklistActivity) {
		this.activity = moreRanklistActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
