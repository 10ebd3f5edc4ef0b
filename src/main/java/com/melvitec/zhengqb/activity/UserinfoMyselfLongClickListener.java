/*
 * Handles long clicks on UserinfoMyselfActivity views without consuming them, so Android goes on
 * with any default long-press handling.
 */
package com.melvitec.zhengqb.activity;

import android.view.View;

class UserinfoMyselfLongClickListener implements View.OnLongClickListener {
	
	final UserinfoMyselfActivity activity;
	
	UserinfoMyselfLongClickListener(UserinfoMyselfActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

}
