package com.melvitec.zhengqb.activity;

import android.support.v4.view.bn;

public class DownAppPageChangeListener implements bn {

	final DownAppActivity activity;

	public DownAppPageChangeListener(DownAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {

	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	@Override
	public void a(int arg) {
		System.out.println("ZZZ" + arg);
		activity.setTabNormal(activity.tabIndex);

		activity.tabIndex = arg;
		activity.setTabSelected(arg);
	}

}
