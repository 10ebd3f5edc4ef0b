/*
 * Click listener that closes the EarningsGiftActivity it was built with, whichever view is
 * clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class FinishGiftClickListener implements View.OnClickListener {
	EarningsGiftActivity activity;

	public FinishGiftClickListener(EarningsGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
