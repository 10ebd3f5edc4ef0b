/*
 * Sorts the app categories passed in the launch extras into three ViewPager pages: not downloaded,
 * downloaded but not installed, and installed. Three text tabs mirror the pages. tabViews,
 * pageViews and the pager's pages share index order 0 to 2, so a tab click moves the pager to that
 * tab's index, and highlightTab and resetTab recolour a tab by the same index. The start page
 * comes from the "title" int extra and the list from the "categories" extra.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.CategoryAdapter2;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreManageActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Set from the "title" extra in onCreate. It is package-visible, so ManagePageChangeListener,
	 * which receives this activity, can reach it.
	 */
	int pageIndex = 0;

	/**
	 * index must be 0 to 2, the size of tabViews, or get throws. This gives the selected look, a
	 * yellow background with white text; resetTab restores a white background with blue text.
	 */
	void highlightTab(int index) {
		TextView tab = (TextView) tabViews.get(index);
		tab.setBackgroundColor(getResources().getColor(R.color.yellow));
		tab.setTextColor(getResources().getColor(R.color.white));
	}

	final void resetTab(int index) {
		TextView tab = (TextView) tabViews.get(index);
		tab.setBackgroundColor(getResources().getColor(R.color.white));
		tab.setTextColor(getResources().getColor(R.color.blue));

	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else {
			// Only the back button and the three tabs carry this listener, so indexOf yields the
			// tab's position; for example, a click on zqb_wait_install gives 1.
			pager.setCurrentItem(tabViews.indexOf(v));
		}

	}

	private Button backButton;
	private List tabViews;
	private ViewPager pager;

	private List<View> pageViews;
	private List categories;
	private int selectedTab;
	private List readyList;
	private List unsetList;
	private List installedList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_yygl);
		backButton = (Button) findViewById(R.id.zqb_back);
		// The order of these adds fixes each tab's index: 0, 1, 2, matching the pages and the
		// three lists built below.
		tabViews = new ArrayList(3);
		tabViews.add((TextView) findViewById(R.id.zqb_wait_download));
		tabViews.add((TextView) findViewById(R.id.zqb_wait_install));
		tabViews.add((TextView) findViewById(R.id.zqb_wait_experience));

		pager = (ViewPager) findViewById(R.id.zqb_viewPager);
		pageViews = new ArrayList(3);

		// Three separate inflations of the same item layout give each page its own ListView.
		View viewContainer0 = LayoutInflater.from(this).inflate(
				R.layout.zqb_yygl_item, null);
		View viewContainer1 = LayoutInflater.from(this).inflate(
				R.layout.zqb_yygl_item, null);
		View viewContainer2 = LayoutInflater.from(this).inflate(
				R.layout.zqb_yygl_item, null);
		ListView list1 = (ListView) viewContainer0.findViewById(R.id.zqb_listView); 
		ListView list2 = (ListView) viewContainer1.findViewById(R.id.zqb_listView); 
		ListView list3 = (ListView) viewContainer2.findViewById(R.id.zqb_listView); 
		pageViews.clear();
		pageViews.add(viewContainer0);
		pageViews.add(viewContainer1);
		pageViews.add(viewContainer2);
		
		// Throws if the intent has no extras. A missing "categories" key gives null, and the loop
		// below then throws.
		categories = (List) this.getIntent().getExtras()
				.getSerializable("categories");
		// A missing "title" key gives 0, the first tab; a value outside 0 to 2 makes highlightTab
		// throw.
		pageIndex = selectedTab = this.getIntent().getExtras().getInt("title");
		highlightTab(selectedTab);
		backButton.setOnClickListener(this);
		for (TextView tabView : (List<TextView>) tabViews) {
			tabView.setOnClickListener(this);
		}
		pager.setAdapter(new ManagePagerAdapter(this, pageViews));
		pager.setCurrentItem(selectedTab);
		// Set after setCurrentItem, so that initial move is not reported to the listener.
		pager.setOnPageChangeListener(new ManagePageChangeListener(this));

		readyList = new ArrayList();
		unsetList = new ArrayList();
		installedList = new ArrayList();

		// split type "app" apps into: not downloaded, downloaded but not installed, installed
		for (AppInfo2 category : (List<AppInfo2>) categories) {
			// Only type "app" apps are sorted. Status must parse as an int, or valueOf throws.
			if (category.getType().equals("app")) {
				// The three checks are independent. Status affects only the ready list, and a
				// negative status keeps a not-downloaded app off every list. An app that is
				// installed, has no downloaded apk and has status >= 0 lands in both ready and
				// installed.
				if (Integer.valueOf(category.getStatus()) >= 0
						&& !NetworkUtils.isDownloaded(category.getApkPath()))
					readyList.add(category);
				if (NetworkUtils.isDownloaded(category.getApkPath())
						&& !NetworkUtils.getInstance(this).isInstalled(category.getPackageName())) {
					unsetList.add(category);
				}

				if (NetworkUtils.getInstance(this).isInstalled(category.getPackageName())) {
					installedList.add(category);
				}
			}
		}

		// Each page's list gets its own adapter over one of the three sorted lists.
		list1.setAdapter(new CategoryAdapter2(this,
				this, readyList));
		list2.setAdapter(new CategoryAdapter2(this,
				this, unsetList));
		list3.setAdapter(new CategoryAdapter2(this,
				this, installedList));

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}
}
