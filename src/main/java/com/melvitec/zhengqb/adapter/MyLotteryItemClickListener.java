/*
 * Click handler attached to each bet row, holding the adapter that created it.
 */
package com.melvitec.zhengqb.adapter;

import android.view.View;

class MyLotteryItemClickListener implements View.OnClickListener {
	final MyLotteryAdapter adapter;
	MyLotteryItemClickListener(MyLotteryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
