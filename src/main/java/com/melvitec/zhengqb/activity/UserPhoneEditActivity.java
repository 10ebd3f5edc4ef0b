/*
 * Changes the user's phone number. The phone field is prefilled from the stored session, and the
 * get-code and submit buttons each get their own listener built with this activity. The activity's
 * fields hold the views, session and CountdownHandler that those listeners can reach.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.LoadingDialog;
import com.melvitec.zhengqb.model.UserSession;

/**
 * Changes the phone number after an SMS code check.
 */
public class UserPhoneEditActivity extends BaseActivity {

	EditText phoneEdit;
	EditText pinEdit;
	TextView getCodeButton;
	Handler handler;
	UserSession session;

	// 处理中提示框
	private LoadingDialog loadingDialog = null;

	/**
	 * Creates the dialog only on first use or after hideLoading. The user cannot cancel it, so
	 * hideLoading must be called to close it.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setMessage("正在处理中...");
		}

		loadingDialog.show();
	}

	final void hideLoading() {
		// Dropping the reference after dismissing makes the next showLoading build a fresh dialog.
		// Calling this when no dialog exists does nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_user_phone_edit);
		session = new UserSession(this);
		handler = new CountdownHandler(this);
		((TextView) findViewById(R.id.zqb_toptv_title)).setText("修改手机号码");
		phoneEdit = (EditText) findViewById(R.id.zqb_Et_Profile_sjnum);
		// Starts from the phone number stored in the session, so the user edits the current value.
		phoneEdit.setText(session.getPhone());
		pinEdit = (EditText) findViewById(R.id.zqb_et_pin);
		getCodeButton = (TextView) findViewById(R.id.zqb_btn_getcode);
		getCodeButton.setOnClickListener(new VerifyCodeClickListener(this));
		findViewById(R.id.zqb_btn_Submit).setOnClickListener(new PhoneSaveListener(this));
		findViewById(R.id.zqb_btn_back).setOnClickListener(new PhoneBackListener(this));
	}

}
