/*
 * Runs a two-tab screen. A download tab shows a paged app list through CategoryAdapter2, and a
 * sign tab shows a task list through SignAdapter, on two ViewPager pages. The tabViews list holds
 * the tab labels in the same order as the pager pages, so a tab's index is also its page position.
 * onCreate highlights the first tab, binds both adapters and the pager listeners, and registers
 * four receivers. It then starts two AppListLoadTask runs. onDestroy unregisters the same four
 * receivers.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.CategoryAdapter2;
import com.melvitec.zhengqb.adapter.SignAdapter;
import com.melvitec.zhengqb.backend.InstallReceiver;
import com.melvitec.zhengqb.utils.BadgeView;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownAppActivity extends BaseActivity implements OnClickListener{
	ListView bodyList ;
	private LayoutInflater inflater;
	BroadcastReceiver installBoardReceiver;
	private ImageView backButton;
	private ViewPager contentPager;
	private View downPage;
	private View signPage;
	private List<View> pages;
	View footerView;
	private LinearLayout progressBarLayout;
	private ListView yyItemList;
	private TextView emptyView;
	private IntentFilter installFilter;
	private List tabViews;
	/**
	 * items feeds appListAdapter and taskItems feeds taskAdapter. Each adapter holds its list
	 * object, so these lists should be changed in place and not replaced.
	 */
	public List items;
	public List taskItems;
	String actType;

	private IntentFilter packageFilter;
	InstallReceiver packageReceiver;
	BroadcastReceiver pushReceiver;
	LinearLayout progressLayout;
	
	private IntentFilter checkFilter;
	InstallReceiver checkReceiver;
	private IntentFilter openPushFilter;
	BadgeView taskBadge;
	public HashMap cache = new HashMap();
	int tabIndex = 0;
	
	public int pageNo = 1;
	/**
	 * Download list page length: 10 rows per page, with pageNo counting from 1.
	 */
	int pageSize = 10;
	CategoryAdapter2 appListAdapter;
	public SignAdapter taskAdapter;
	
	
	private TextView downloadTab;
	TextView signTab;
	/**
	 * i indexes tabViews: 0 is the download tab, 1 the sign tab. The selected look is the
	 * zqb_tab_bj2 background with rc_red text.
	 */
	void setTabSelected(int i){
		
		TextView tab = ((TextView)this.tabViews.get(i));
		tab.setBackgroundResource(R.drawable.zqb_tab_bj2);
		tab.setTextColor(this.getResources().getColor(R.color.rc_red));
	}
	
	/**
	 * Counterpart of setTabSelected: it restores the zqb_tab_bj1 background and black text for the
	 * tab at index i.
	 */
	final void setTabNormal(int i) {
		TextView tab = ((TextView)this.tabViews.get(i));
		tab.setBackgroundResource(R.drawable.zqb_tab_bj1);
		tab.setTextColor(this.getResources().getColor(R.color.black));
	}
	
	/**
	 * Builds the path the same way as BauTongAppActivity.ensureDir and creates the directory only
	 * when it is absent; the mkdirs result is not checked.
	 */
	public void ensureDir(String dirPath) {
		File dir = new File(UrlConfig.externalStorageDir + dirPath);
		Log.i("IntegralWall",dir.toString());
		if(!dir.exists()){
		Log.i("IntegralWall",dir.toString());
			dir.mkdirs();
		}
    }
	@Override
	public void onClick(View v) {
		
		// indexOf maps the clicked tab to its page, 0 for download and 1 for sign. The back button
		// is not in tabViews, so it gives -1.
		contentPager.setCurrentItem(this.tabViews.indexOf(v));
		
		// The sign tab also switches explicitly to page 1 and refreshes taskBadge.
		if(v==signTab){
			// The sign tab sets page 1 explicitly and redraws taskBadge. This branch must come
			// before the back check, because both share the one listener.
			contentPager.setCurrentItem(1);
			taskBadge.refresh();
		}else if(v==backButton){
		
			finish();
		}

	}
	

	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_down_app);
		this.backButton = (ImageView)this.findViewById(R.id.zqb_btn_back);
		this.backButton.setOnClickListener(this);
		Intent intent = this.getIntent();
		this.actType = intent.getStringExtra("act");
		this.downloadTab = (TextView)findViewById(R.id.zqb_tv_download);
	
		this.signTab = (TextView)findViewById(R.id.zqb_tv_sign);
	
		this.downloadTab.setText("下载挣钱");
	
		this.signTab.setText("签到挣钱");
	
		this.tabViews = new ArrayList(2);
	

		
		// The add order must match the pages list below, because tab index and pager position are
		// used interchangeably.
		this.tabViews.add(downloadTab);
		this.tabViews.add(signTab);
		this.setTabSelected(this.tabIndex);
		// (tabIndex+1)%2 picks the other of the two tabs: tabIndex 0 gives 1 and 1 gives 0, so
		// exactly one tab looks selected.
		this.setTabNormal((this.tabIndex+1)%2);
		
		this.contentPager = (ViewPager)this.findViewById(R.id.zqb_vp_content);

		inflater = LayoutInflater.from(DownAppActivity.this);

		View footer = inflater.inflate(R.layout.zqb_footer_refresh, null);
		this.pages = new ArrayList();
		this.downPage = inflater.inflate(R.layout.zqb_vp_down, null);
		this.signPage = inflater.inflate(R.layout.zqb_vp_sign, null);
		this.footerView = inflater.inflate(R.layout.zqb_footer_refresh, null);
		
		bodyList = (ListView)downPage.findViewById(R.id.zqb_lv_body);
		// The footer is added before setAdapter, as older ListView versions require.
		bodyList.addFooterView(footerView);

		if(items==null)
			items = new ArrayList();
		
		if(taskItems==null)
			taskItems = new ArrayList();
		this.appListAdapter = new CategoryAdapter2(this,this,items);
		
		taskAdapter = new SignAdapter(this,this,taskItems);
		
		bodyList.setAdapter(this.appListAdapter);
		
		pages.add(downPage);
		pages.add(signPage);

		
		progressLayout = (LinearLayout)downPage.findViewById(R.id.zqb_ll_progress);
		
		this.progressBarLayout = (LinearLayout)signPage.findViewById(R.id.zqb_progressbar_layout);
		yyItemList = (ListView)signPage.findViewById(R.id.zqb_yyitem_list);
		emptyView = (TextView)signPage.findViewById(R.id.zqb_listempty);
		
		// The sign page's list gets taskAdapter, while bodyList on the download page gets
		// appListAdapter.
		yyItemList.setAdapter(taskAdapter);
		
		this.contentPager.setAdapter(new DownAppPagerAdapter(this,pages));
		contentPager.setCurrentItem(0);
		
		// The pager listener and tab clicks are set after the adapter and the first
		// setCurrentItem, so the initial page is not reported as a user change.
		contentPager.setOnPageChangeListener(new DownAppPageChangeListener(this));
		this.downloadTab.setOnClickListener(this);
		this.signTab.setOnClickListener(this);

		this.bodyList.setOnScrollListener(new DownAppLoadMoreListener(this));
		// The "package" data scheme is needed for ACTION_PACKAGE_ADDED to match, because those
		// intents carry a package: URI.
		this.packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addDataScheme("package");
		this.packageReceiver = new InstallRefreshReceiver(this);
		registerReceiver(packageReceiver, packageFilter);
	
		
		this.installFilter = new IntentFilter("com.melvitec.installboradcast");
		this.installBoardReceiver = new DownAppRefreshReceiver(this);
		registerReceiver(installBoardReceiver, installFilter);
		
		checkFilter = new IntentFilter();
		checkFilter.addAction("com.melvitec.checkboradcast");
		checkReceiver = new InstallResultReceiver(this);
		registerReceiver(checkReceiver, checkFilter);
	
		
		openPushFilter = new IntentFilter();
		openPushFilter.addAction("com.melvitec.openpushmsgboradcast");
		pushReceiver = new AdsReceiver2(this);
		
		registerReceiver(pushReceiver, openPushFilter);
		
		// The directory is ensured before either load starts.
		this.ensureDir("/.zhengqb");
		
		// Two initial loads that differ in their last string argument, "0" and "1", and in their
		// varargs. new Integer[0] passes an empty array; new Integer[1] passes one element that is
		// null.
		new AppListLoadTask(this,getBaseContext(),"first","0").execute(new Integer[0]);
		new AppListLoadTask(this,getBaseContext(),"first","1").execute(new Integer[1]);
	}
	
	
	protected void onDestroy(){
	
		// The four unregister calls mirror the four registerReceiver calls in onCreate; a mismatch
		// makes unregisterReceiver throw IllegalArgumentException.
		this.unregisterReceiver(packageReceiver);
		this.unregisterReceiver(installBoardReceiver);
		this.unregisterReceiver(checkReceiver);
		this.unregisterReceiver(pushReceiver);
		
		super.onDestroy();
	}
	protected void onStart(){
		
		// The receivers stay registered from onCreate to onDestroy, so installs and trial checks
		// that arrive while another app is in front still reach this screen.
		super.onStart();
	}
}
