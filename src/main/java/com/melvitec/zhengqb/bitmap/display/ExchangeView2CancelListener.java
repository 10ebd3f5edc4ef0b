/*
 * Closes the quantity dialog that ExchangeView2ClickListener stored on the list view when its
 * cancel button is tapped.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.view.View;

class ExchangeView2CancelListener implements View.OnClickListener {
	final ExchangeView2ClickListener cl;

	ExchangeView2CancelListener(ExchangeView2ClickListener clickListener) {
		this.cl = clickListener;
	}

	@Override
	public void onClick(View v) {
		cl.view.dialog.cancel();
	}
}
