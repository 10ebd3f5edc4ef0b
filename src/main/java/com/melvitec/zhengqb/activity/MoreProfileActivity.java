/*
 * Profile editing form. onCreate fills the user id label and six editable fields from values
 * stored in a fresh UserSession, and reads an AdItem passed under "myshare". OK, Cancel and back
 * each get their own listener with this activity. The package-visible edit fields and
 * progressDialog are reachable from those listeners.
 */
package com.melvitec.zhengqb.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.model.UserSession;

public class MoreProfileActivity extends BaseActivity {

	AdItem shareInfo;
	private TextView pwdView;

	EditText nickNameEdit;
	EditText phoneEdit;
	/**
	 * passwordEdit and pushCheck are bound below but not filled from the session.
	 */
	private EditText passwordEdit;
	EditText alipayEdit;
	EditText tencentNumEdit;
	EditText qqEdit;
	EditText emailEdit;
	private CheckBox pushCheck;

	private LayoutInflater inflater;

	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_userinfo_setting);

		// Used only here in onCreate to prefill the form.
		UserSession session = new UserSession(this);
		// Null when the launching intent has no "myshare" extra; nothing in onCreate reads it.
		shareInfo = (AdItem) this.getIntent().getSerializableExtra("myshare");
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		((TextView) this.findViewById(R.id.zqb_toptv_title))
				.setText(getResources().getString(R.string.more_profile));
		((TextView) this.findViewById(R.id.zqb_tv_userid)).setText(session
				.getUserId());
		nickNameEdit = (EditText) findViewById(R.id.zqb_et_Profile_NickName);
		phoneEdit = (EditText) findViewById(R.id.zqb_Et_Profile_sjnum);
		alipayEdit = (EditText) findViewById(R.id.zqb_et_Profile_Alipay);
		tencentNumEdit = (EditText) findViewById(R.id.zqb_et_Profile_Tennum);
		qqEdit = (EditText) findViewById(R.id.zqb_et_Profile_QQ);
		emailEdit = (EditText) findViewById(R.id.zqb_et_Profile_Email);
		passwordEdit = (EditText) findViewById(R.id.zqb_et_Profile_password);
		pwdView = (TextView) findViewById(R.id.zab_tv_pwd);
		ImageView pointView = (ImageView) findViewById(R.id.zqb_img_point);
		pushCheck = (CheckBox) findViewById(R.id.zqb_cb_push);
		nickNameEdit.setText(session.getNickName());
		phoneEdit.setText(session.getMobile());
		alipayEdit.setText(session.getAlipay());
		tencentNumEdit.setText(session.getTencentNum());
		qqEdit.setText(session.getQq());
		emailEdit.setText(session.getEmail());

		Button confirmBtn = (Button) findViewById(R.id.zqb_Button_OK);
		// ProfileUpdateClickListener gets this activity, through which it can reach the
		// package-visible edit fields.
		confirmBtn
				.setOnClickListener(new ProfileUpdateClickListener(this));
		// Cancel and the top back button use two different listener classes.
		findViewById(R.id.zqb_Button_Cancel).setOnClickListener(new ProfileBackClickListener(this));
		Button backBtn = (Button) findViewById(R.id.zqb_button_back);
		backBtn.setOnClickListener(new ProfileCloseClickListener(this));

	}

}
