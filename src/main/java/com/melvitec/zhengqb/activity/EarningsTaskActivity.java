/*
 * Shows a list of earning tasks and turns a tap on one into either a ShareSDK one-key share or a
 * launch of UserinfoMyselfActivity. onCreate starts the share SDK and, when the network is up,
 * runs EarningsTaskAdsTask to fetch the tasks. It also binds taskList to EarnTaskAdapter, so the
 * list object is what both the screen and the adapter show. onItemClick stores the tapped item in
 * selectedTask before branching, and onActivityResult uses that field to drop a finished task.
 * onDestroy stops the SDK started in onCreate.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.melvitec.zhengqb.adapter.EarnTaskAdapter;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class EarningsTaskActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Raw list of AdItem rows, handed to the adapter by reference, so removing an item here
	 * changes what the ListView shows once the adapter is notified.
	 */
	List taskList;
	EarnTaskAdapter taskAdapter;
	private ImageView backButton;
	private TextView emptyView;
	ProgressBar progressBar;
	ListView listView;
	/**
	 * Last tapped task, null until the first tap; onActivityResult removes exactly this object
	 * from taskList.
	 */
	AdItem selectedTask;
	

	/**
	 * Read from the "cate" extra and used only to build the Tencent Weibo share text through
	 * getShareParams.
	 */
	AppInfo2 category;


	private String shareText = "全球最挣钱的钱宝已经来到小伙伴们身边了—挣钱宝最新版本上线了！动动拇指挣钱啦！";


	/**
	 * 任务完成返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// requestCode is not checked, so any OK result removes the task that was tapped last.
		case RESULT_OK:
			//任务完成刷新列表
			taskList.remove(selectedTask);
			// Without this notify the removed row would stay on screen even though it is gone from
			// taskList.
			taskAdapter.notifyDataSetChanged();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_earn_task);
		// Must be present for a Tencent Weibo share, which calls category.getShareParams().
		category = (AppInfo2) this.getIntent().getSerializableExtra("cate");


		backButton = (ImageView) findViewById(R.id.zqb_btn1_back);
		progressBar = (ProgressBar) findViewById(R.id.zqb_pb_main);
		listView = (ListView) findViewById(R.id.zqb_lv_body);
		emptyView = (TextView) findViewById(R.id.zqb_tv_empty);
		//+++++++++++++++++++分享+++++++++++++++++++++++++
		ShareSDK.initSDK(this);
		//+++++++++++++++++++分享+++++++++++++++++++++++++
		//初始化可以分享程序内容列表数组
		taskList = new ArrayList();
		//如果网络可用启动任务异步线程下载列表
		if (NetworkUtils.isNetworkAvailable(this)) {
			//下载可用任务信息
			new EarningsTaskAdsTask(this).execute(new String[0]);
		}
		//-------------实例化全局对象和绑定数据--------------
		taskAdapter = new EarnTaskAdapter(this, this, taskList);
		// The adapter holds taskList itself rather than a copy of its items, so later changes to
		// that list show up after notifyDataSetChanged.
		listView.setAdapter(taskAdapter);
		//------------------------------------------------

		//--------------添加事件，注册监听--------------
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		//-----------------------------------------------

	}
	/**
	 * 回收分享资源
	 */
	@Override
	protected void onDestroy() {
		//释放分享资源
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * 点击列表内容事件 进行分享处理
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Four fixed sysName values map to share platforms; any other value, null included
		// (equals(null) is false), takes the else branch.
		String sysName = ((AdItem) taskList.get(position)).getSysName();
		// Set before either branch so that a later RESULT_OK, from a share screen or from
		// UserinfoMyselfActivity, removes the right row.
		selectedTask = ((AdItem) taskList.get(position));
		String platform = null;
		if ("share_qq_weibo".equals(sysName)) {
			platform = TencentWeibo.NAME;
		} else if ("share_sina_weibo".equals(sysName)) {
			platform = SinaWeibo.NAME;
		} else if ("share_weixin".equals(sysName)) {
			platform = WechatMoments.NAME;
		} else if ("share_qzone".equals(sysName)) {
			platform = QZone.NAME;
		}else{
			Intent intent=new Intent();
			intent.putExtra("myshare", selectedTask);
			intent.setClass(this, UserinfoMyselfActivity.class);
			// Opens the profile screen with the task under "myshare" and request code 100, then
			// returns so no share sheet opens.
			startActivityForResult(intent, 100);
			return;
		}
		//微信，微博，Qzone分享
		shareToPlatform(platform, sysName);

	}

	/**
	 * 分享方法
	 *
	 * @param platform
	 *            分享平台
	 * @param taskType
	 *            任务类型名（未使用）
	 */
	private void shareToPlatform(String platform, String taskType) {
		//初始化SDK
		ShareSDK.initSDK(this);
		//调用一键分享
		OnekeyShare oks = new OnekeyShare();
		//分享时无提示用户
		oks.setSilent(true);
		// platform cannot be null here, because onItemClick returns before calling this when no
		// platform matched.
		if (platform.equals(TencentWeibo.NAME)) {
			// Only this branch reads category, appending its share parameters to the fixed text.
			oks.setText("挣钱宝官网 http://www.share-host.example:8080/share.html"
					+ category.getShareParams());
		}else if (platform.equals(SinaWeibo.NAME)) {
			// 分享微博
			oks.setText(shareText + "http://www.share-host.example:8080/share.html");
		} else if (platform.equals(WechatMoments.NAME)) {
			oks.setTitle(shareText);
			oks.setTitleUrl("http://www.share-host.example:8080/share.html");
			oks.setSite(shareText);
			oks.setText("点击下载挣钱宝应用http://www.share-host.example:8080/share.html");
			oks.setUrl("http://www.share-host.example:8080/share.html");
			// The icon address is built from UrlConfig.serverHost, so it follows whichever server
			// host the app is configured for.
			oks.setImageUrl("https://"+UrlConfig.serverHost+"/images/zqb_icon.png");
		} else if (platform.equals(QZone.NAME)) {
			// QZone分享
			oks.setTitle("挣钱宝官网");
			oks.setTitleUrl("http://www.share-host.example:8080/share.html");
			oks.setText(shareText + "http://www.share-host.example:8080/share.html");
			oks.setImageUrl("https://"+UrlConfig.serverHost+"/images/zqb_icon.png");
			oks.setComment(shareText + "http://www.share-host.example:8080/share.html");
		}
		//自定义分享内容回调
		oks.setShareContentCustomizeCallback(new EarningsTaskShareCallback(this));
		// Runs after the per-platform branches and applies to every platform.
		oks.setSite("挣钱宝");
		//处理返回监听
		oks.setCallback(new EarningsTaskShareListener(this));
		oks.setPlatform(platform);
		oks.show(this);
	}


}
