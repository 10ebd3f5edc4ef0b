/*
 * Closes EarningsDiscountActivity by calling finish when the view it is attached to is clicked.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final EarningsDiscountActivity activity;

	FinishClickListener(EarningsDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
