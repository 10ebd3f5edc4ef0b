/*
 * Lists share targets and posts the content passed in the "cate" extra to the chosen social
 * platform through ShareSDK's one-key share. onCreate starts ShareSDK, binds an empty item list to
 * NewUserAdapter and starts AdsLoadTask2 only when the network is up. A tap shows a cancellable
 * "sharing" dialog, maps the item's tag to a platform name and calls share. share copies only the
 * fields that platform takes from category. The share outcome goes to a ShareCallback that holds
 * this activity, and ShareSDK is stopped in onDestroy.
 */
package com.melvitec.zhengqb.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.NewUserAdapter;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	AppInfo2 category;
	ProgressBar progressBar; // 主页面的圆圈
	ListView listView; // 主页面列表
	private ImageView backButton; // 返回键
	private TextView emptyView; // 查无数据提示
	/**
	 * Created empty in onCreate and given to the adapter. Its rows are cast to AdItem when one is
	 * tapped.
	 */
	List items; // 分享平台列表数据
	NewUserAdapter adapter; // 分享平台列表数据适配器
	ProgressDialog progressDialog; // 提示框
	AdItem selectedItem; // 选中的项目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_newuser_task);
		category = (AppInfo2) getIntent().getSerializableExtra("cate");

		backButton = (ImageView) findViewById(R.id.zqb_btn1_back);
		progressBar = (ProgressBar) findViewById(R.id.zqb_pb_main);
		listView = (ListView) findViewById(R.id.zqb_lv_body);
		emptyView = (TextView) findViewById(R.id.zqb_tv_empty);
		ShareSDK.initSDK(this);
		items = new ArrayList();
		// Without a network no load task runs, and the list stays empty.
		if (NetworkUtils.isNetworkAvailable(this)) {
			new AdsLoadTask2(ShareActivity.this).execute(new String[0]);
		}
		adapter = new NewUserAdapter(this, this, items); // 初始化列表适配器
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this); // 点击事件监听
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A new dialog is built on every tap, and progressDialog refers only to the latest one.
		progressDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为圆形，旋转的
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 标题
		progressDialog.setTitle("提示");
		// 设置ProgressDialog 提示信息
		progressDialog.setMessage("正在分享...");
		// 设置ProgressDialog 的进度条是否不明确
		progressDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按钮取消
		progressDialog.setCancelable(true);

		// 让ProgressDialog显示
		progressDialog.show();
		String tag = ((AdItem) items.get(position)).getTag();
		selectedItem = (AdItem) items.get(position);
		// Each tag maps to a platform NAME constant, for example "share_sina_weibo" maps to
		// SinaWeibo.NAME. Any other tag leaves platform null.
		String platform = null;
		if ("share_qq_weibo".equals(tag)) {
			platform = TencentWeibo.NAME;
		} else if ("share_sina_weibo".equals(tag)) {
			platform = SinaWeibo.NAME;
		} else if ("share_weixin".equals(tag)) {
			platform = WechatMoments.NAME;
		} else if ("share_qzone".equals(tag)) {
			platform = QZone.NAME;
		}
		share(platform, tag);
	}

	private void share(String platform, String tag) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// The platforms receive different fields. WeChat Moments gets only the title and image,
		// and Tencent Weibo gets everything except the image. Sina Weibo and QZone get the title,
		// title link, text and image.
		if (platform.equals(TencentWeibo.NAME)) {
			oks.setTitle(category.getTitle());
			oks.setTitleUrl(category.getTitleUrl());
			oks.setText(category.getText());
		} else if (platform.equals(SinaWeibo.NAME)) {
			oks.setTitle(category.getTitle());
			oks.setTitleUrl(category.getTitleUrl());
			oks.setText(category.getText());
			oks.setImageUrl(category.getImageUrl());
		} else if (platform.equals(WechatMoments.NAME)) {
			oks.setTitle(category.getTitle());
			oks.setImageUrl(category.getImageUrl());
		} else if (platform.equals(QZone.NAME)) {
			oks.setTitle(category.getTitle());
			oks.setTitleUrl(category.getTitleUrl());
			oks.setText(category.getText());
			oks.setImageUrl(category.getImageUrl());
		}

		// 直接分享到指定平台
		oks.setSite("示例应用");
		// setPlatform together with setSilent(true) sends straight to that one platform. The
		// outcome is reported to ShareCallback.
		oks.setCallback(new ShareCallback(this));
		oks.setPlatform(platform);
		oks.setSilent(true);
		oks.show(ShareActivity.this);

	}

}
