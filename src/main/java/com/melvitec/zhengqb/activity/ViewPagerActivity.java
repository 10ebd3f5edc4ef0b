/*
 * Builds the make-money screen around two pagers. The banner pager is turned by a scheduled task
 * every five seconds while the screen is started. The list pager holds three ListViews built in
 * code, one per tab, and tabs and pages stay paired by index. Four broadcast receivers live from
 * onCreate to onDestroy, and loading starts with three AdsLoadTask3 runs and one ViewPagerAdsTask.
 * Package-private fields are the state these tasks, listeners and adapters share through the
 * activity.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.CategoryAdapter2;
import com.melvitec.zhengqb.adapter.ResearchAdapter;
import com.melvitec.zhengqb.adapter.SignAdapter;
import com.melvitec.zhengqb.utils.BadgeView;
import com.melvitec.zhengqb.utils.DiskCacheDir;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Make-money centre, tab 0 of MainActivity: a banner pager with dots over three list pages (offers
 * with paging, app sign-in, surveys) picked by tabs, and one control each for the task menu, seat
 * reservation and the app manager.
 */
public class ViewPagerActivity extends BaseActivity implements View.OnClickListener {

	/** The offers of the list, page after page. The same list is categoryList. */
	public static List appList = new ArrayList();
	/**
	 * Static, so the list outlives any one activity and is shared by every instance and by any
	 * code that reads it through the class.
	 */
	public static List categoryList = appList;

	View contentLayout;
	View loadingLayout;
	View loadingView;
	ListView appListView;
	View footerView;
	BaseAdapter adapter;
	/**
	 * Next offer page to fetch, counted from 1, with 20 offers per page.
	 */
	int page = 1;
	int pageSize = 20;

	List recommendList = new ArrayList();
	BaseAdapter recommendAdapter;
	BadgeView badge;
	View badgeAnchor;

	List noticeList = new ArrayList();
	BaseAdapter noticeAdapter;

	ViewPager pager;
	List banners;
	List bannerViews = new ArrayList();
	List dotViews = new ArrayList();
	ViewGroup dotLayout;
	BannerPagerAdapter bannerController;
	Handler bannerHandler;
	/**
	 * Banner page positions, shared with the page change listener, the handler and the scroller,
	 * all of which are built with this activity.
	 */
	int currentIndex = 0;
	int lastIndex = 0;
	Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
	DiskCacheDir diskCache;
	/**
	 * Created in onStart and shut down in onStop, so it scrolls only while the screen is started.
	 */
	private ScheduledExecutorService bannerScroller;

	private ViewPager listPager;
	private List tabViews;
	int currentTab = 0;

	private View findTaskButton;
	private View reserveSeatButton;
	private View manageButton;

	private BroadcastReceiver checkReceiver;
	private BroadcastReceiver packageReceiver;
	private BroadcastReceiver installReceiver;
	private BroadcastReceiver pushReceiver;

	/**
	 * Index i matches the list page at the same position in listPager.
	 */
	void selectTab(int i) {
		TextView tab = (TextView) tabViews.get(i);
		tab.setBackgroundResource(R.drawable.zqb_tab_bj2);
		tab.setTextColor(getResources().getColor(R.color.rc_red));
	}

	void resetTab(int i) {
		TextView tab = (TextView) tabViews.get(i);
		tab.setBackgroundResource(R.drawable.zqb_tab_bj1);
		tab.setTextColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onClick(View v) {
		// The three buttons are tested first. Any other view that reaches here is a tab, since
		// only the tabs and these buttons use this listener.
		if (v == findTaskButton) {
			startActivity(new Intent(this, FindTaskActivity.class));
		} else if (v == reserveSeatButton) {
			startActivity(new Intent(this, ReserveSeatActivity.class));
		} else if (v == manageButton) {
			Intent intent = new Intent(this, MoreManageActivity.class);
			// Copies the shared list into a new ArrayList. The copy is Serializable, as the extra
			// needs, and later changes to the list do not reach it.
			intent.putExtra("categories", new ArrayList(categoryList));
			intent.putExtra("title", 0);
			startActivity(intent);
		} else {
			listPager.setCurrentItem(tabViews.indexOf(v));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_make_money);
		// appList is static and survives a previous instance, so it is emptied before new pages
		// are added. This also empties categoryList, since both names refer to the same list.
		appList.clear();

		contentLayout = findViewById(R.id.zqb_content_layout);
		loadingLayout = findViewById(R.id.zqb_main_load);
		loadingView = findViewById(R.id.zqb_pb_main);

		findTaskButton = findViewById(R.id.zqb_btn_find_task);
		reserveSeatButton = findViewById(R.id.zqb_btn_reserve_seat);
		manageButton = findViewById(R.id.zqb_btn_app_manage);
		findTaskButton.setOnClickListener(this);
		reserveSeatButton.setOnClickListener(this);
		manageButton.setOnClickListener(this);

		// banners: AdsLoadTask3 fills bannerViews and dotViews, the handler shows currentIndex
		pager = (ViewPager) findViewById(R.id.zqb_banner_pager);
		dotLayout = (ViewGroup) findViewById(R.id.zqb_dot_layout);
		bannerController = new BannerPagerAdapter(this);
		pager.setAdapter(bannerController);
		pager.setOnPageChangeListener(new ViewPagerPageChangeListener(this));
		bannerHandler = new ViewPagerHandler(this);

		tabViews = new ArrayList(3);
		tabViews.add(findViewById(R.id.zqb_tv_download));
		tabViews.add(findViewById(R.id.zqb_tv_sign));
		tabViews.add(findViewById(R.id.zqb_tv_survey));
		// Every tab is reset first, and then only currentTab, which is 0 at start, is highlighted.
		for (int i = 0; i < tabViews.size(); i++) {
			((View) tabViews.get(i)).setOnClickListener(this);
			resetTab(i);
		}
		selectTab(currentTab);
		// The sign-in tab, at index 1, anchors the badge.
		badgeAnchor = (View) tabViews.get(1);

		appListView = new ListView(this);
		// Only the offer list gets the footer and the load-more listener; the sign-in and survey
		// lists have neither.
		footerView = LayoutInflater.from(this).inflate(R.layout.zqb_footer_refresh, null);
		appListView.addFooterView(footerView);
		adapter = new CategoryAdapter2(this, this, appList);
		appListView.setAdapter(adapter);
		appListView.setOnScrollListener(new LoadMoreScrollListener(this));

		ListView signListView = new ListView(this);
		recommendAdapter = new SignAdapter(this, this, recommendList);
		signListView.setAdapter(recommendAdapter);

		ListView surveyListView = new ListView(this);
		noticeAdapter = new ResearchAdapter(this, this, noticeList);
		surveyListView.setAdapter(noticeAdapter);

		List pages = new ArrayList(3);
		pages.add(appListView);
		pages.add(signListView);
		pages.add(surveyListView);
		listPager = (ViewPager) findViewById(R.id.zqb_vp_content);
		// Page order must match tabViews: offers, sign-in, surveys.
		listPager.setAdapter(new ViewListPagerAdapter(this, pages));
		listPager.setOnPageChangeListener(new PageChangeListener(this));

		// Each receiver is registered here and removed in onDestroy, so all four stay active while
		// the activity exists, even while it is stopped.
		IntentFilter checkFilter = new IntentFilter("com.melvitec.checkboradcast");
		checkReceiver = new ViewPagerInstallReceiver(this, this);
		registerReceiver(checkReceiver, checkFilter);

		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package-added broadcasts carry a package: data URI, and a filter without that scheme
		// would never match them.
		packageFilter.addDataScheme("package");
		packageReceiver = new ViewPagerInstallRefreshReceiver(this, this);
		registerReceiver(packageReceiver, packageFilter);

		IntentFilter installFilter = new IntentFilter("com.melvitec.installboradcast");
		installReceiver = new ViewPagerRefreshReceiver(this, this);
		registerReceiver(installReceiver, installFilter);

		IntentFilter pushFilter = new IntentFilter("com.melvitec.openpushmsgboradcast");
		pushReceiver = new AdsReceiver(this);
		registerReceiver(pushReceiver, pushFilter);

		// kind "0" goes last: a short first page sets page to 0, which the other kinds also read
		new AdsLoadTask3(this, this, "first", "1").execute();
		new AdsLoadTask3(this, this, "first", "2").execute();
		new AdsLoadTask3(this, this, "first", "0").execute();
		new ViewPagerAdsTask(this).execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new executor is made on every start, because one that has been shut down cannot be
		// reused.
		bannerScroller = Executors.newSingleThreadScheduledExecutor();
		// The first turn comes after 5 seconds, then one every 5 seconds. The task runs on the
		// executor's thread, not the main thread.
		bannerScroller.scheduleAtFixedRate(new BannerAutoScroll(this), 5, 5, TimeUnit.SECONDS);
	}

	@Override
	protected void onStop() {
		// shutdownNow cancels the schedule and interrupts a turn in progress, so nothing scrolls
		// while the screen is stopped.
		bannerScroller.shutdownNow();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the four registrations in onCreate. Unregistering a receiver that is not
		// registered throws, so the two lists must stay in step.
		unregisterReceiver(checkReceiver);
		unregisterReceiver(packageReceiver);
		unregisterReceiver(installReceiver);
		unregisterReceiver(pushReceiver);
		super.onDestroy();
	}
}
