/*
 * Shows the profile screen. One click handler maps each row id to a screen: simple fields open
 * UserInfoEditActivity with a field key, and the other rows open their own screens. The avatar
 * loads in onCreate and again on resume when needReload was cleared, and every onResume starts a
 * balance task. The profile-edit row is the only one started for a result.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.ImageLoader;

/**
 * My profile: balance, avatar and the rows that edit the account. A task started with the
 * "myshare" extra hands it to MoreProfileActivity and gets RESULT_OK once the profile is saved.
 */
public class UserinfoMyselfActivity extends BaseActivity implements View.OnClickListener {

	// 为false时在onResume中重新加载头像
	public static boolean needReload = true;
	TextView balanceView;
	TextView lockView;
	private ImageView myIconView;
	private ImageView backButton;
	private UserSession userInfo;

	/**
	 * The key in the field extra, such as userName or sjnum, is all UserInfoEditActivity gets to
	 * tell which value to edit.
	 */
	private void editField(String field) {
		Intent intent = new Intent(this, UserInfoEditActivity.class);
		intent.putExtra("field", field);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zqb_btn_back:
			finish();
			break;
		case R.id.zqb_my_Icon:
			// A short tap opens the picture chooser; a long press goes to
			// UserinfoMyselfLongClickListener.
			startActivity(new Intent(this, SelectPicPopupWindow.class));
			break;
		case R.id.zqb_myself_profile:
			startActivity(new Intent(this, MoreProfileShowActivity.class));
			break;
		case R.id.zqb_myself_profile_edit:
			Intent edit = new Intent(this, MoreProfileActivity.class);
			// Passed on unchanged. When this screen was opened without the extra, the value is
			// null.
			edit.putExtra("myshare", getIntent().getSerializableExtra("myshare"));
			// Request code 100 marks the profile edit, though onActivityResult does not check it,
			// so any RESULT_OK from a child counts.
			startActivityForResult(edit, 100);
			break;
		case R.id.zqb_myself_username:
			editField("userName");
			break;
		case R.id.zqb_myself_email:
			editField("email");
			break;
		case R.id.zqb_myself_sjnum:
			editField("sjnum");
			break;
		case R.id.zqb_myself_addr:
			editField("addr");
			break;
		case R.id.zqb_myself_qqnum:
			editField("qqnum");
			break;
		case R.id.zqb_myself_alinum:
			editField("alinum");
			break;
		case R.id.zqb_myself_phone:
			startActivity(new Intent(this, UserPhoneEditActivity.class));
			break;
		case R.id.zqb_myself_webname:
			startActivity(new Intent(this, UserWebnameEditActivity.class));
			break;
		case R.id.zqb_myself_password:
			startActivity(new Intent(this, MoreSetpasswordActivity.class));
			break;
		case R.id.zqb_myself_bind:
			startActivity(new Intent(this, UserBindActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A saved profile completes the task that opened this screen.
		if (resultCode == RESULT_OK) {
			// The result is set before finish so the caller sees it. Without the myshare extra the
			// screen stays open, but it keeps RESULT_OK for when it closes.
			setResult(RESULT_OK);
			if (getIntent().hasExtra("myshare"))
				finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_userinfo_myself);
		userInfo = new UserSession(this);
		((TextView) findViewById(R.id.zqb_toptv_title)).setText("我的资料");
		backButton = (ImageView) findViewById(R.id.zqb_btn_back);
		backButton.setOnClickListener(this);
		myIconView = (ImageView) findViewById(R.id.zqb_my_Icon);
		myIconView.setOnClickListener(this);
		myIconView.setOnLongClickListener(new UserinfoMyselfLongClickListener(this));
		new ImageLoader(this, needReload).display(userInfo.getIconUrl(), myIconView);
		balanceView = (TextView) findViewById(R.id.zqb_tv_userbalance);
		lockView = (TextView) findViewById(R.id.zqb_tv_accountlockP);
		// Every row uses this activity as its listener; the back button and the avatar were
		// registered above.
		int[] rows = { R.id.zqb_myself_profile, R.id.zqb_myself_profile_edit, R.id.zqb_myself_username,
				R.id.zqb_myself_email, R.id.zqb_myself_sjnum, R.id.zqb_myself_addr, R.id.zqb_myself_qqnum,
				R.id.zqb_myself_alinum, R.id.zqb_myself_phone, R.id.zqb_myself_webname,
				R.id.zqb_myself_password, R.id.zqb_myself_bind };
		for (int id : rows)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		if (!needReload) {
			new ImageLoader(this, needReload).display(userInfo.getIconUrl(), myIconView);
			needReload = true;
		}
		// The balance is fetched again on every resume, so changes made in the screens opened from
		// here show on return.
		new UserinfoMyselfBalanceTask(this, this).execute();
		super.onResume();
	}

}
