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
		// Opens ShoppingActivity with the tapped banner, which BannerPagerAdapter set as the tag.
		Intent intent = new Intent();
		intent.setClass(adapter.activity, ShoppingActivity.class);
		intent.putExtra("banner", (Serializable) v.getTag());
		adapter.activity.startActivity(intent);
	}
}
