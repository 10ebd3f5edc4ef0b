/*
 * Shows a screen of two ViewPager pages, and the first page holds a paged list of download entries
 * drawn through CategoryAdapter. onCreate inflates both pages, binds the adapter and a load-more
 * scroll listener, and registers four broadcast receivers. It then starts the first ListLoadTask.
 * onDestroy unregisters the same four receivers, so the receivers live exactly as long as the
 * activity. items, pageNo and cache are public instance state; each helper built in onCreate is
 * handed this activity.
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
import com.melvitec.zhengqb.adapter.CategoryAdapter;
import com.melvitec.zhengqb.backend.InstallReceiver;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BauTongAppActivity extends BaseActivity implements OnClickListener{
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
	 * The list that listAdapter draws from. The adapter holds this same list object, so replacing
	 * the field after onCreate would detach it from the adapter.
	 */
	public List items;
	public List pendingItems;
	private String actType;
	/**
	 * Starts empty and is never read or written in this file; it lasts as long as the activity.
	 */
	public HashMap cache = new HashMap();
	CategoryAdapter listAdapter;

	private IntentFilter packageFilter;
	InstallReceiver packageInstallReceiver;
	BroadcastReceiver pushReceiver;
	LinearLayout progressLayout;
	InstallReceiver baitongReceiver;
	private IntentFilter openPushFilter;
	private IntentFilter baitongFilter;
	private int tabIndex = 0;
	
	/**
	 * Page counter starting at 1, paired with a page length of 20 rows; neither value changes
	 * within this file.
	 */
	public int pageNo = 1;
	int pageSize = 20;
	
	
	
	/**
	 * The path is appended directly to UrlConfig.externalStorageDir, so dirPath must start with
	 * a separator, as "/.zhengqb" does. mkdirs also creates missing parent directories. Its result
	 * is not checked.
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
		
		// Runs for every click, the back button included, before the back check below.
		contentPager.setCurrentItem(this.tabViews.indexOf(v));
		
		// The back button is the only view given this listener here, so this branch closes the
		// screen.
		if(v==backButton){
		
			finish();
		}

	}
	

	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_down_app_baitong);
		this.backButton = (ImageView)this.findViewById(R.id.zqb_btn_back);
		this.backButton.setOnClickListener(this);
		Intent intent = this.getIntent();
		this.actType = intent.getStringExtra("act");

		this.tabViews = new ArrayList(2);
		
		this.contentPager = (ViewPager)this.findViewById(R.id.zqb_vp_content);

		inflater = LayoutInflater.from(BauTongAppActivity.this);

		View footer = inflater.inflate(R.layout.zqb_footer_refresh, null);
		this.pages = new ArrayList();
		this.downPage = inflater.inflate(R.layout.zqb_vp_down, null);
		this.signPage = inflater.inflate(R.layout.zqb_vp_sign, null);
		this.footerView = inflater.inflate(R.layout.zqb_footer_refresh, null);
		
		// The footer must be added before setAdapter, because older ListView versions reject
		// addFooterView once an adapter is set.
		bodyList = (ListView)downPage.findViewById(R.id.zqb_lv_body);
		bodyList.addFooterView(footerView);

		// The null checks keep lists that already hold entries; on a fresh instance both are null,
		// so both start empty.
		if(items==null)
			items = new ArrayList();
		
		if(pendingItems==null)
			pendingItems = new ArrayList();
		this.listAdapter = new CategoryAdapter(this,this,items);
		bodyList.setAdapter(this.listAdapter);
		
		// The add order fixes the pager positions: 0 is the download page and 1 the sign page,
		// which setCurrentItem(0) below relies on.
		pages.add(downPage);
		pages.add(signPage);

		
		// progressLayout comes from the download page and progressBarLayout from the sign page, so
		// each page shows its own loading indicator.
		progressLayout = (LinearLayout)downPage.findViewById(R.id.zqb_ll_progress);
		
		this.progressBarLayout = (LinearLayout)signPage.findViewById(R.id.zqb_progressbar_layout);
		yyItemList = (ListView)signPage.findViewById(R.id.zqb_yyitem_list);
		emptyView = (TextView)signPage.findViewById(R.id.zqb_listempty);
		
		this.contentPager.setAdapter(new BauTongViewPagerAdapter(this,pages));
		contentPager.setCurrentItem(0);
		
		this.bodyList.setOnScrollListener(new BauTongLoadMoreListener(this));
		// ACTION_PACKAGE_ADDED intents carry a package: URI, so without the "package" data scheme
		// this filter would match none of them.
		this.packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addDataScheme("package");
		this.packageInstallReceiver = new InstallNotifyReceiver(this,this);
		registerReceiver(packageInstallReceiver, packageFilter);
	
		
		// Each custom action below gets its own filter and receiver, and every receiver registered
		// here must be unregistered in onDestroy.
		this.installFilter = new IntentFilter("com.melvitec.installboradcast");
		this.installBoardReceiver = new BauTongAppRefreshReceiver(this,this);
		registerReceiver(installBoardReceiver, installFilter);
		
		baitongFilter = new IntentFilter();
		baitongFilter.addAction("com.melvitec.baitongboradcast");
		baitongReceiver = new AppInstallReceiver(this,this);
		registerReceiver(baitongReceiver, baitongFilter);
		
		openPushFilter = new IntentFilter();
		openPushFilter.addAction("com.melvitec.openpushmsgboradcast");
		pushReceiver = new BauTongAdsReceiver(this);
		
		registerReceiver(pushReceiver, openPushFilter);
		
		// Makes sure the working directory exists before the first load starts.
		this.ensureDir("/.zhengqb");
		
		// The first load, with "first" and "0" as its arguments and this activity as its target.
		new ListLoadTask(this,getBaseContext(),"first","0").execute();
	}
	
	protected void onDestroy(){
		
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this list must match the registerReceiver calls in onCreate one for one.
		this.unregisterReceiver(packageInstallReceiver);
		this.unregisterReceiver(installBoardReceiver);
		this.unregisterReceiver(baitongReceiver);
		this.unregisterReceiver(pushReceiver);
		
		super.onDestroy();
	}
	protected void onStart(){
		
		// The receivers stay registered from onCreate to onDestroy, so installs and trial checks
		// that arrive while another app is in front still reach this screen.
		super.onStart();
	}
}
