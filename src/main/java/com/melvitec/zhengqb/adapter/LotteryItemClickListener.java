/*
 * Opens LotteryLuckActivity for a tapped draw row and passes the row's BetInfo tag as the "bet"
 * extra.
 */
package com.melvitec.zhengqb.adapter;

import android.content.Intent;
import android.view.View;

import com.melvitec.zhengqb.activity.LotteryLuckActivity;
import com.melvitec.zhengqb.model.BetInfo;

class LotteryItemClickListener implements View.OnClickListener{
	LotteryItemClickListener(LotteryAdapter adapter) {
		this.adapter = adapter;
	}

	final LotteryAdapter adapter;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,LotteryLuckActivity.class);
		BetInfo bet = (BetInfo)v.getTag();
		// putExtra takes the BetInfo only because it is Serializable or Parcelable, so the
		// activity receives a copy.
		intent.putExtra("bet", bet);
		adapter.context.startActivity(intent);
	}
}
