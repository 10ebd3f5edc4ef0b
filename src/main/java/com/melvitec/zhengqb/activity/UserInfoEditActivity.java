/*
 * Edits one profile field of the current user, chosen by the "field" extra. The extra sets the
 * screen title and pre-fills the text box from UserSession. The OK and Cancel controls are handled
 * by UserInfoSaveListener and UserInfoBackListener, and each of them receives this activity.
 * showLoading and hideLoading are package-visible and manage a single non-cancellable
 * LoadingDialog.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.LoadingDialog;
import com.melvitec.zhengqb.model.UserSession;

public class UserInfoEditActivity extends BaseActivity {

	EditText editText;
	private TextView titleView;
	String field;
	UserSession userInfo;

	// 处理中提示框
	private LoadingDialog loadingDialog = null;

	/**
	 * Builds the dialog only when none exists. hideLoading dismisses it and drops the reference,
	 * so the next showLoading creates a fresh one.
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
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_userinfo_edit);
		field = getIntent().getStringExtra("field");

		userInfo = new UserSession(this);

		titleView = (TextView) findViewById(R.id.zqb_toptv_title);
		editText = (EditText) findViewById(R.id.zqb_userinfo_edit);
		// field must not be null, because a switch on a null String throws NullPointerException. A
		// key not listed here leaves the title and text box as the layout defines them.
		switch (field) {
		case "userName":
			titleView.setText("昵称");
			editText.setText(userInfo.getUserName());
			break;
		case "email":
			titleView.setText("邮箱");
			editText.setText(userInfo.getEmail());
			break;
		case "sjnum":
			titleView.setText("手机号码");
			editText.setText(userInfo.getPhone());
			break;
		case "addr":
			titleView.setText("收货地址");
			editText.setText(userInfo.getAddress());
			break;
		case "qqnum":
			titleView.setText("QQ号码");
			editText.setText(userInfo.getQq());
			break;
		case "alinum":
			titleView.setText("支付宝账号");
			editText.setText(userInfo.getAlipayAccount());
			break;
		default:
			break;
		}

		((TextView) findViewById(R.id.zqb_Button_OK))
				.setOnClickListener(new UserInfoSaveListener(this));
		((TextView) findViewById(R.id.zqb_Button_Cancel))
				.setOnClickListener(new UserInfoBackListener(this));
	}
}
