/*
 * Detail screen for one app offer, passed in the "cate" extra. It shows the icon, reward, size,
 * intro, content and a swipeable strip of screenshots. The main button's label comes from the
 * "btn_text" extra, and onClick picks its action from that label: download the APK, launch the
 * installed app and register the trial with UsageWatcher, or install the downloaded APK. A
 * package-added receiver is built in onCreate, registered in onStart and unregistered in
 * onDestroy. The pager adapter and listeners are each built with this activity.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.backend.UsageWatcher;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.ApkDownloadTask;
import com.melvitec.zhengqb.utils.DensityUtils;
import com.melvitec.zhengqb.utils.ImageLoader;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.SimpleImageLoader;

public class YyitemActivity extends BaseActivity implements View.OnClickListener {
	public SimpleImageLoader pagerImageLoader;
	public ImageLoader imageLoader;
	AppInfo2 category;

	private TextView inviteTitleView;
	private TextView feeView;
	private TextView infoView;
	private TextView introView;
	private TextView contentView;
	private ImageView iconView;
	Button actionButton;
	private ImageButton shareButton;
	LinearLayout pagerLayout;
	ViewPager viewPager;
	/**
	 * Screenshot URLs taken from category.getImages(); a value with no bar becomes a one-element
	 * array.
	 */
	String[] images;
	private String buttonText;
	private String billId;
	InstallReceiver2 installReceiver;
	private IntentFilter installFilter;

	/**
	 * Reuses the dialog layout as a toast's custom view. Both buttons are hidden, so only a yellow
	 * title and white notice text show, placed at the bottom centre and raised 250 px.
	 */
	public void showSpecialNotice(Context context, String notice) {
		Toast toast = new Toast(context);
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.zqb_dialog_001, null);
		view.getBackground().setAlpha(2500);
		TextView dialogTitle = (TextView) view.findViewById(R.id.zqb_dl_title);
		TextView dialogContent = (TextView) view.findViewById(R.id.zqb_dl_content);

		dialogContent.setText(Html.fromHtml("<font color='white'>" + notice + "</font>"));
	
		dialogTitle.setText(Html.fromHtml("<font color='yellow'>特别提示</font>"));

		Button btnTag = (Button) view.findViewById(R.id.zqb_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.zqb_cancel);
		btnTag.setVisibility(View.GONE);
		btnCancel.setVisibility(View.GONE);

		toast.setDuration(3000);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
		toast.setView(view);
		if (toast != null) {
			toast.show();
		}
	
	}

	@Override
	public void onClick(View v) {
		if (v == actionButton) {
			// 下载
			if (((Button) v).getText().equals("下载")) {
				new AppInstallChecker(this).check(category.getUrl());
				new ApkDownloadTask(this, v, category).execute();
			}

			if (((Button) v).getText().equals("体验赚钱")) {
				// 启动app
				String url = category.getUrl();
				// Both values are query parameters of the offer URL, and Uri.getQueryParameter
				// returns null if one is missing. Example: for "...?pgname=a.b&signtimes=30", app
				// a.b is launched and the notice says 30 seconds.
				String pgname = Uri.parse(url).getQueryParameter("pgname");
				String signtimes = Uri.parse(url).getQueryParameter("signtimes");

				NetworkUtils nu = new NetworkUtils(this);
				nu.launchApp(pgname);
				// The trial is registered with the shared UsageWatcher instance right after the
				// launch, keyed by the offer URL.
				UsageWatcher uw = UsageWatcher.getInstance(this);
				uw.addEntry(url, category);
				showSpecialNotice(YyitemActivity.this, "[" + category.getName() + "]" + "体验" + signtimes + "秒后获得奖励");
			}

			if (((Button) v).getText().equals("安装赚钱")) {
				// 安装
				String url = category.getUrl();
				String pgmd5 = Uri.parse(url).getQueryParameter("pgmd5");

				NetworkUtils nu = new NetworkUtils(this);
				// The file name is built from the pgmd5 parameter; for example, pgmd5=abc gives
				// "abc.apk".
				nu.installApk(pgmd5 + ".apk");
			}

		}

		// Matched by id because this button is not kept in a field; it opens ShareActivity with
		// the same offer in the "cate" extra.
		if (v.getId() == R.id.zqb_btn_share_earn) {
			startActivity(new Intent(this, ShareActivity.class).putExtra("cate", category));
		}

		if (v == shareButton) {
			Log.i("", "share");
			// 分享直接显示菜单
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(category.getShareTitle());
			oks.setText(category.getContent() + category.getUrl());
			oks.setSilent(true);
			oks.show(this);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		imageLoader = new ImageLoader(this);
		pagerImageLoader = new SimpleImageLoader(this);
		setContentView(R.layout.zqb_yyitem);
		Intent intent = getIntent();
		// category must be present here, because everything below dereferences it.
		category = (AppInfo2) getIntent().getSerializableExtra("cate");
		
		// String.split takes a regular expression, so the bar is escaped; an unescaped "|" would
		// split between every character.
		if (category.getImages().contains("|")) {
			images = category.getImages().split("\\|");
		} else {
			images = new String[] { category.getImages() };
		}

		// 设置ViewPager的大小
		int ScreenWidth = getResources().getDisplayMetrics().widthPixels;
		int ScreenHeight = getResources().getDisplayMetrics().heightPixels;
		// Width is half of the screen width minus 14 dp, and height is half of the screen height.
		// Example: on a 1080x1920 screen where dip2px gives 42, width is (1080 - 42) / 2 = 519 px
		// and height is 960 px.
		int width = (ScreenWidth - DensityUtils.dip2px(this, 14.0F)) / 2;
		int height = ScreenHeight / 2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

		// 初始化ViewPager
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		viewPager.setLayoutParams(params);
		pagerLayout = (LinearLayout) findViewById(R.id.pager_layout);
		// 设置ViewPager的适配器类
		viewPager.setAdapter(new YyitemImagePagerAdapter(this));
		// 保留从左右两侧ViewPager的大小
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(DensityUtils.dip2px(this, 2.0F));
		// 注册ViewPager的监听事件
		viewPager.setOnPageChangeListener(new YyitemPageChangeListener(this));
		// 注册一个监听者当pagerLayout被产生触摸事件的时候.
		pagerLayout.setOnTouchListener(new YyitemTouchListener(this));

		// This label is what onClick later compares against, so it decides which action the button
		// performs.
		buttonText = (String) intent.getSerializableExtra("btn_text");
		billId = (String) intent.getSerializableExtra("billid");

		actionButton = ((Button) this.findViewById(R.id.zqb_btn_down));
		actionButton.setText(buttonText);
		actionButton.setOnClickListener(this);
		
		// 设置图标
		iconView = (ImageView) findViewById(R.id.zqb_titleicon);
		shareButton = ((ImageButton) this.findViewById(R.id.zqb_send_btn));
		shareButton.setOnClickListener(this);// 分享
		findViewById(R.id.zqb_btn_share_earn).setOnClickListener(this);
		
		imageLoader.display(category.getIconUrl(), iconView);
		inviteTitleView = (TextView) findViewById(R.id.zqb_invite_title);
		feeView = (TextView) findViewById(R.id.zqb_cate_fee);
		infoView = (TextView) findViewById(R.id.zqb_titleinfo);

		inviteTitleView.setText(category.getName());
		feeView.setText(Html.fromHtml("<font color='#f10553'><b>共+" + category.getReward() + "钱宝币</b></font>"));
		infoView.setText(Html
				.fromHtml("奖励：<font color='#f10553'>+" + category.getReward() + "钱宝币</font>" + "  &nbsp;&nbsp;" + "大小:" + category.getSize()));

		introView = (TextView) findViewById(R.id.zqb_cate_intro);
		contentView = (TextView) findViewById(R.id.zqb_invite_content);
		introView.setText(Html.fromHtml(category.getIntro()));
		contentView.setText(Html.fromHtml(category.getContent()));
		// The system sends package-added broadcasts with a package: data URI, so the filter needs
		// this scheme to match them.
		installFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		installFilter.addDataScheme("package");
		installReceiver = new InstallReceiver2(this);

		((ImageView) findViewById(R.id.zqb_button_back)).setOnClickListener(new YyitemFinishListener(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(installReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Registration relies on onCreate having already built installReceiver and installFilter.
		registerReceiver(installReceiver, installFilter);
		super.onStart();
	}

}
