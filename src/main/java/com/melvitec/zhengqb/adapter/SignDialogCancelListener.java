/*
 * Closes the download dialog stored last in the adapter's shared dialog field.
 */
package com.melvitec.zhengqb.adapter;

import android.view.View;

class SignDialogCancelListener implements View.OnClickListener{
	final SignClickListener parent;
	
	SignDialogCancelListener(SignClickListener s){
		parent = s;
	}
	@Override
	public void onClick(View view) {
		parent.adapter.dialog.dismiss();
	}

}
