/*
 * Click listener that closes the EarningsInviteActivity it was built with, whichever view is
 * clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class InviteFinishClickListener implements View.OnClickListener {
	EarningsInviteActivity activity;

	public InviteFinishClickListener(EarningsInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
