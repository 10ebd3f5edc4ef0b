package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;

	BannerClickListener(BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Opens ShoppingActivity with appList item 1 as "cate", whichever banner was tapped.
		// appList must hold at least two items.
		Intent intent = new Intent();
		intent.setClass(adapter.activity, ShoppingActivity.class);
		intent.putExtra("cate", (Serializable) ViewPagerActivity.appList.get(1));
		adapter.activity.startActivity(intent);
	}
}
