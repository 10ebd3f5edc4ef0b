/*
 * Shows the account detail screen. onCreate finds the avatar and the views, then starts one
 * UserinfoDetailLoadTask. That task receives the activity, and with it the balance, lock, list,
 * progress and content views.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.UserInfoListView;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.ImageLoader;

/**
 * Account detail: balance, locked balance and one row per kind of earnings.
 */
public class UserinfoDetailActivity extends BaseActivity {

	// 为false时在onResume中重新加载头像
	public static boolean needReload = true;
	/**
	 * Package-private so that the load task and the click listeners, each given this activity, can
	 * reach them.
	 */
	TextView balanceView;
	TextView lockView;
	UserInfoListView infoList;
	View progressLayout;
	View contentLayout;
	private ImageView myIconView;
	private UserSession userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_userinfo_detail);
		userInfo = new UserSession(this);
		((TextView) findViewById(R.id.zqb_toptv_title)).setText("账户明细");
		findViewById(R.id.zqb_btn_back).setOnClickListener(new UserinfoDetailBackClickListener(this));
		findViewById(R.id.zqb_btn_refresh).setOnClickListener(new UserinfoDetailRefreshClickListener(this));
		myIconView = (ImageView) findViewById(R.id.zqb_my_Icon);
		new ImageLoader(this, needReload).display(userInfo.getIconUrl(), myIconView);
		balanceView = (TextView) findViewById(R.id.zqb_tv_userbalance);
		lockView = (TextView) findViewById(R.id.zqb_tv_accountlockP);
		infoList = (UserInfoListView) findViewById(R.id.zqb_userinfo_list);
		progressLayout = findViewById(R.id.zqb_progressbar_layout);
		contentLayout = findViewById(R.id.zqb_LinearLayout_1);
		// Data loads only here, once per creation. onResume may reload the avatar but never the
		// figures.
		new UserinfoDetailLoadTask(this, this).execute();
	}

	@Override
	public void onResume() {
		// This needReload is the class's own static field, separate from the one in
		// UserinfoActivity, so each screen's flag must be cleared on its own.
		if (!needReload) {
			new ImageLoader(this, needReload).display(userInfo.getIconUrl(), myIconView);
			needReload = true;
		}
		super.onResume();
	}

}
