/*
 * Closes the quantity dialog that ExchangeView3ClickListener stored on the list view when its
 * cancel button is tapped.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.view.View;

class ExchangeView3CancelListener implements View.OnClickListener {
	final ExchangeView3ClickListener cl;

	ExchangeView3CancelListener(ExchangeView3ClickListener cl) {
		this.cl = cl;
	}

	@Override
	public void onClick(View v) {
		cl.view.dialog.cancel();
	}
}
