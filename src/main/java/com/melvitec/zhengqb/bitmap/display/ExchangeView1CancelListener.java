/*
 * Closes the quantity dialog that ExchangeView1ClickListener stored on the list view, reaching it
 * through that listener.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.view.View;

class ExchangeView1CancelListener implements View.OnClickListener {
	final ExchangeView1ClickListener cl;

	ExchangeView1CancelListener(ExchangeView1ClickListener cl) {
		this.cl = cl;
	}

	@Override
	public void onClick(View v) {
		cl.view.dialog.cancel();
	}
}
