package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.view.View;

class OpenProfileEditListener implements View.OnClickListener {
	final MoreProfileShowActivity activity;

	OpenProfileEditListener(MoreProfileShowActivity moreProfileShowActivity) {
		this.activity = moreProfileShowActivity;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(activity, MoreProfileActivity.class);
		activity.startActivityForResult(localIntent, 0);

	}
}
