/*
 * Builds the user centre. The avatar loads at creation, and one click handler sends each account
 * row to its own screen. Every onResume starts a task that refreshes the balance views. needReload
 * is static, so another screen can clear it to have the avatar reloaded the next time this one
 * resumes.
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
 * User centre (tab 1 of MainActivity): balance, locked balance and the rows that open the
 * account screens.
 */
public class UserinfoActivity extends BaseActivity implements View.OnClickListener {

	// 为false时在onResume中重新加载头像
	public static boolean needReload = true;
	/**
	 * Package-private so that UserinfoBalanceTask, which is given this activity, can fill them.
	 */
	TextView balanceView;
	TextView lockView;
	private ImageView myIconView;
	private UserSession userInfo;

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through and do nothing.
		switch (v.getId()) {
		case R.id.zqb_userinfo_detail:
			startActivity(new Intent(this, UserinfoDetailActivity.class));
			break;
		case R.id.zqb_userinfo_order:
			startActivity(new Intent(this, UserinfoOrderActivity.class));
			break;
		case R.id.zqb_userinfo_pay:
			startActivity(new Intent(this, UserinfoPayActivity.class));
			break;
		case R.id.zqb_userinfo_myself:
			startActivity(new Intent(this, UserinfoMyselfActivity.class));
			break;
		case R.id.zqb_userinfo_notify:
			startActivity(new Intent(this, NotifyActivity.class));
			break;
		case R.id.zqb_userinfo_login:
			startActivity(new Intent(this, UserLoginActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_userinfo);
		userInfo = new UserSession(this);
		myIconView = (ImageView) findViewById(R.id.zqb_my_Icon);
		// needReload is true here unless another screen has cleared it; ImageLoader receives the
		// flag as it is.
		new ImageLoader(this, needReload).display(userInfo.getIconUrl(), myIconView);
		balanceView = (TextView) findViewById(R.id.zqb_tv_userbalance);
		lockView = (TextView) findViewById(R.id.zqb_tv_accountlockP);
		int[] rows = { R.id.zqb_userinfo_detail, R.id.zqb_userinfo_order, R.id.zqb_userinfo_pay,
				R.id.zqb_userinfo_myself, R.id.zqb_userinfo_notify, R.id.zqb_userinfo_login };
		for (int id : rows)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// The avatar reloads once per clearing: the flag is passed to ImageLoader as false and
		// then set back to true. The field is static and shared by every instance of this class.
		if (!needReload) {
			new ImageLoader(this, needReload).display(userInfo.getIconUrl(), myIconView);
			needReload = true;
		}
		// The balance is read again each time the tab is shown.
		new UserinfoBalanceTask(this, this).execute();
		super.onResume();
	}

}
