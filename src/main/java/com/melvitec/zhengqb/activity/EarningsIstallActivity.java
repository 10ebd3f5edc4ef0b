/*
 * Shows installed-app earnings in two tabs, app category and game category. It reuses the
 * zqb_down_app layout and rewrites the title and tab labels. Each tab has its own EarnedAdapter,
 * over items and gameItems. Only the first page's list gets a footer and a load-more scroll
 * listener. Tab clicks and the pager's page-change listener connect tabs and pages, and onCreate
 * starts one EarningsInstallTask for each tab.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.EarnedAdapter;
import com.melvitec.zhengqb.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class EarningsIstallActivity extends BaseActivity implements OnClickListener{
	List items;
	EarnedAdapter appAdapter;
	ListView bodyList ;
	private LayoutInflater inflater;
	private TextView titleView;
	private TextView appTab;
	private TextView gameTab;
	private ViewPager contentPager;
	private ImageView backButton;
	private View appPage;
	private View gamePage;
	private List<View> pages;
	View footerView;
	LinearLayout progressLayout;
	
	private ListView yyItemList;
	private List tabViews;
	List gameItems;
	EarnedAdapter gameAdapter;
	int tabIndex = 0;
	
	public int pageNo = 1;
	AccountInfo accountInfo;
	/**
	 * 999 rows per page, far above the 10 used by the other earnings lists.
	 */
	int pageSize = 999;
	
	/**
	 * i is a tabViews index, 0 for the app tab and 1 for the game tab. It applies the zqb_tab_bj2
	 * background and rc_red text.
	 */
	void setTabSelected(int i){
		
		TextView tab = ((TextView)this.tabViews.get(i));
		tab.setBackgroundResource(R.drawable.zqb_tab_bj2);
		tab.setTextColor(this.getResources().getColor(R.color.rc_red));
	}
	
	final void setTabNormal(int i) {
		TextView tab = ((TextView)this.tabViews.get(i));
		tab.setBackgroundResource(R.drawable.zqb_tab_bj1);
		tab.setTextColor(this.getResources().getColor(R.color.black));
	}
	
	@Override
	public void onClick(View view) {
		// Only the back button and the two tabs are given this listener, so the else branch always
		// receives a tab, whose index 0 or 1 is its page.
		if(view==this.backButton){
		
			finish();
		
		}else{
			
			contentPager.setCurrentItem(this.tabViews.indexOf(view));
		
		}
		

	}
	

	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Reuses the download screen's layout, so the tab views keep their zqb_tv_download and
		// zqb_tv_sign ids while showing app and game labels.
		setContentView(R.layout.zqb_down_app);
		
		
		this.backButton = (ImageView)this.findViewById(R.id.zqb_btn_back);
		this.backButton.setOnClickListener(this);
		Intent intent = this.getIntent();
     
		this.accountInfo = (AccountInfo)intent.getSerializableExtra("accInfo");
		this.titleView = (TextView)this.findViewById(R.id.zqb_toptv_title);
		this.titleView.setText("APP安装");
		this.appTab = (TextView)findViewById(R.id.zqb_tv_download);
	
		this.gameTab = (TextView)findViewById(R.id.zqb_tv_sign);
	
		this.appTab.setText("应用类");
	
		this.gameTab.setText("游戏类");
	
		this.tabViews = new ArrayList(2);
	

		
		this.tabViews.add(appTab);
		this.tabViews.add(gameTab);
		this.setTabSelected(this.tabIndex);
		// (0+1)%2 = 1, so the game tab starts in the normal style while the app tab is selected.
		this.setTabNormal((this.tabIndex+1)%2);
		
		this.contentPager = (ViewPager)this.findViewById(R.id.zqb_vp_content);

		inflater = LayoutInflater.from(EarningsIstallActivity.this);

		View footer = inflater.inflate(R.layout.zqb_footer_refresh, null);
		this.pages = new ArrayList();
		this.appPage = inflater.inflate(R.layout.zqb_vp_down, null);
		this.gamePage = inflater.inflate(R.layout.zqb_vp_sign, null);
		this.footerView = inflater.inflate(R.layout.zqb_footer_refresh, null);
		
		// The app list lives on appPage and gets the footer. The game list is the zqb_yyitem_list
		// view of gamePage and gets none.
		bodyList = (ListView)appPage.findViewById(R.id.zqb_lv_body);
		bodyList.addFooterView(footerView);

		if(items==null)
			items = new ArrayList();
		
		if(this.gameItems==null)
			this.gameItems = new ArrayList();
		this.appAdapter = new EarnedAdapter(this,this,items);
		// There are two separate adapter instances, one per list, so updating one tab's data
		// leaves the other untouched.
		this.gameAdapter = new EarnedAdapter(this,this,this.gameItems);
		bodyList.setAdapter(this.appAdapter);
		
		// The add order makes appPage position 0 and gamePage position 1, matching the tab
		// indexes.
		pages.add(appPage);
		pages.add(gamePage);

		
		progressLayout = (LinearLayout)appPage.findViewById(R.id.zqb_ll_progress);
		yyItemList = (ListView)gamePage.findViewById(R.id.zqb_yyitem_list);
		yyItemList.setAdapter(this.gameAdapter);
		
		
		this.contentPager.setAdapter(new EarningsInstallPagerAdapter(this,pages));
		contentPager.setCurrentItem(0);
		
		contentPager.setOnPageChangeListener(new EarningsInstallPageListener(this));
		
		this.appTab.setOnClickListener(this);
		this.gameTab.setOnClickListener(this);

		this.bodyList.setOnScrollListener(new EarningsInstallScrollListener(this));

		
			// The first loads for both tabs differ in the last string argument, "0" and "1". new
			// Integer[1] passes one element that is null.
			new EarningsInstallTask(this,getBaseContext(),"first","0").execute(new Integer[0]);
		new EarningsInstallTask(EarningsIstallActivity.this,getBaseContext(),"first","1").execute(new Integer[1]);
	}


}
