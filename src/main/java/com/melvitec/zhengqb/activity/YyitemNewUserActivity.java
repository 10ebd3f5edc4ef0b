/*
 * Offer detail screen that sets the action button's label from install and download state rather
 * than from an extra. The button downloads the APK, installs the downloaded APK, or, once the app
 * is installed, launches it and uploads a one-line log through LogUploadTask. A package-added
 * receiver of type NewUserOpenReceiver is registered at the start of onCreate. It is unregistered
 * in onDestroy, together with stopping ShareSDK.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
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
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.ApkDownloadTask;
import com.melvitec.zhengqb.utils.DensityUtils;
import com.melvitec.zhengqb.utils.ImageLoader;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.SimpleImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class YyitemNewUserActivity extends BaseActivity implements View.OnClickListener {
	public SimpleImageLoader pagerImageLoader;
	public ImageLoader imageLoader;
	private AppInfo2 category;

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
	String[] images;
	private IntentFilter installFilter;
	private BroadcastReceiver installReceiver;

	/**
	 * The checks run in priority order: installed gives "打开", otherwise downloaded gives "安装赚钱",
	 * otherwise "下载". Example: a package that is downloaded but not installed is labelled "安装赚钱".
	 * It needs category and actionButton to be set already.
	 */
	private void updateButtonText() {
		if (NetworkUtils.getInstance(this).isInstalled(category.getPackageName())) {
			actionButton.setText("打开");
		} else if (NetworkUtils.isDownloaded(category.getUrl())) {
			actionButton.setText("安装赚钱");
		} else if (!NetworkUtils.isDownloaded(category.getUrl())) {
			actionButton.setText("下载");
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

			// After launching, a log is built with action "install", runId "spec", and start and
			// end times both set to the current time in yyyy-MM-dd HH:mm:ss format.
			if (((Button) v).getText().equals("打开")) {
				String url = category.getUrl();
				String pgname = Uri.parse(url).getQueryParameter("pgname");
				Uri.parse(url).getQueryParameter("signtimes");

				NetworkUtils nu = new NetworkUtils(this);
				nu.launchApp(pgname);// 打开

				Toast.makeText(this, "[" + category.getName() + "]" + "开始启动！,稍后返回系统消息！", Toast.LENGTH_LONG).show();
				// LinkedHashMap keeps insertion order, so iterating over params yields appId,
				// action, runId, pkgName, startTime, endTime in that order.
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				params.put("appId", category.getAppId());
				params.put("action", "install");
				params.put("runId", "spec");
				params.put("pkgName",category.getPackageName());
				params.put("startTime", df.format(new Date()));
				params.put("endTime", df.format(new Date()));
				
				// A CRLF is appended after the formatted parameters before they are handed to
				// LogUploadTask.
				String logs = NetworkUtils.getInstance(this).formatParams("", params) + "\r\n";
				new LogUploadTask(this, logs, this).execute();
			}

			if (((Button) v).getText().equals("安装赚钱")) {
				// 安装
				String url = category.getUrl();
				String pgmd5 = Uri.parse(url).getQueryParameter("pgmd5");
				NetworkUtils nu = new NetworkUtils(this);
				// The file name comes from the pgmd5 query parameter; for example, pgmd5=abc gives
				// "abc.apk".
				nu.installApk(pgmd5 + ".apk");

			}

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
		installFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		installFilter.addDataScheme("package");
		installReceiver = new NewUserOpenReceiver(this);
		// Registering here and unregistering in onDestroy keeps the receiver active for the
		// activity's whole life, including while it is stopped.
		registerReceiver(installReceiver, installFilter);
		imageLoader = new ImageLoader(this);
		pagerImageLoader = new SimpleImageLoader(this);
		setContentView(R.layout.zqb_yyitem);
		category = (AppInfo2) getIntent().getSerializableExtra("cate");
		if (category.getImages().contains("|")) {
			// The bar is escaped because split takes a regular expression.
			images = category.getImages().split("\\|");
		} else {
			images = new String[] { category.getImages() };
		}
		// 设置ViewPager的大小
		int ScreenWidth = getResources().getDisplayMetrics().widthPixels;
		int ScreenHeight = getResources().getDisplayMetrics().heightPixels;
		// Example: on a 720-px-wide screen where dip2px gives 28, the pager is (720 - 28) / 2 =
		// 346 px wide and half the screen height tall.
		int width = (ScreenWidth - DensityUtils.dip2px(this, 14.0F)) / 2;
		int height = ScreenHeight / 2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

		// 初始化ViewPager
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		viewPager.setLayoutParams(params);
		pagerLayout = (LinearLayout) findViewById(R.id.pager_layout);
		// 设置ViewPager的适配器类
		viewPager.setAdapter(new NewUserImagePagerAdapter(this));
		// 保留从左右两侧ViewPager的大小
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(DensityUtils.dip2px(this, 2.0F));
		// 注册ViewPager的监听事件
		viewPager.setOnPageChangeListener(new NewUserPageChangeListener(this));
		// 注册一个监听者当pagerLayout被产生触摸事件的时候.
		pagerLayout.setOnTouchListener(new NewUserTouchListener(this));

		actionButton = ((Button) this.findViewById(R.id.zqb_btn_down));
		actionButton.setOnClickListener(this);// 下载
		// 设置图标
		iconView = (ImageView) findViewById(R.id.zqb_titleicon);
		shareButton = ((ImageButton) this.findViewById(R.id.zqb_send_btn));
		shareButton.setOnClickListener(this);// 分享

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
		// Placed after actionButton is found and category is read, both of which the label choice
		// needs.
		updateButtonText();
		((ImageView) findViewById(R.id.zqb_button_back)).setOnClickListener(new NewUserFinishListener(this));
	}

	@Override
	protected void onDestroy() {	
		unregisterReceiver(installReceiver);
		// 释放ShareSDK
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

}
