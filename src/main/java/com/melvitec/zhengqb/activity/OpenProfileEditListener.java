/*
 * Opens MoreProfileActivity with request code 0, so MoreProfileShowActivity receives the result;
 * UpdateProfileTask sets RESULT_OK there after a save.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.view.View;

class OpenProfileEditListener implements View.OnClickListener {
	final MoreProfileShowActivity activity;

	OpenProfileEditListener(MoreProfileShowActivity moreProfileShowActivity) {
		this.activity = moreProfileShowActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, MoreProfileActivity.class);
		activity.startActivityForResult(intent, 0);

	}
}
