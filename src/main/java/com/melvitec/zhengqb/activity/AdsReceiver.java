/*
 * Handles a broadcast to ViewPagerActivity in the same way AdsLoadTask3 handles launch extras, but
 * on every broadcast rather than only after the first load. Each extra present is acted on
 * independently: "ads" and "billid" each start a ViewPagerDownloadTask, and "giftmoney" shows the
 * gift dialog.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.CoinExchangeDialog;

class AdsReceiver extends BroadcastReceiver {
	final ViewPagerActivity activity;

	AdsReceiver(ViewPagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("ads")) {
			new ViewPagerDownloadTask(activity, intent.getStringExtra("ads"),"")
					.execute(new String[0]);
		}
		
		// The billid task takes its id from the "appid" extra, while the ads task takes its id
		// from "ads" itself.
		if (intent.hasExtra("billid")) {
			new ViewPagerDownloadTask(activity, intent.getStringExtra("appid"), intent.getStringExtra("billid")).execute(new String[0]);
		}
	
		if (intent.hasExtra("giftmoney")) {

			String money = intent.getStringExtra("giftmoney");
			CoinExchangeDialog dialog = new CoinExchangeDialog(activity,
					R.style.giftDialogstyle, R.layout.zqb_gift_money, "ok", money);
			dialog.show();
		}
		
	}
}
