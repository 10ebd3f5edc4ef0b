/*
 * Exchange screen with three tabbed pages in a ViewPager, plus the user's avatar and balance
 * fields. onCreate inflates the three page layouts and takes a loading view and an exchange list
 * from each. It then starts one background task per page, ExchMoreDataTask for type "3" and
 * ExchMoreTask for "1" and "2", each with that page's loading view. tabViews and pageViews are
 * index-aligned, so a click on tab i shows page i. The static needReload flag is shared by every
 * instance: when it is false, onResume rebuilds the ImageLoader, redisplays the avatar and sets
 * the flag back to true.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.ExchangeListView1;
import com.melvitec.zhengqb.bitmap.display.ExchangeListView2;
import com.melvitec.zhengqb.bitmap.display.ExchangeListView3;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExchMoreActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Index of the first tab and page, shown and highlighted when the screen opens.
     */
    private static final int PAGE_1 = 0;
    // 为false时在onResume中重新加载头像
    public static boolean needReload = true;
    /**
     * Replaced with a fresh loader in onResume whenever needReload is false.
     */
    public ImageLoader imageLoader;

	/**
	 * Holds the three tab TextViews in page order; index i here matches page i in pageViews.
	 */
	private List tabViews;
	private ViewPager viewPager;
	private List pageViews;
    private UserSession userInfo;
	private ImageView myIconView;
	private ImageView backButton;
    TextView balanceView;
	TextView lockedBalanceView;
    ExchangeListView1 exchangeList1;
    ExchangeListView2 exchangeList2;
    ExchangeListView3 exchangeList3;
    private RelativeLayout loadingView1;
    private RelativeLayout loadingView2;
    private RelativeLayout loadingView3;
    int currentPage = 0;

	//tab标签栏选中状态
	void selectTab(int index) {
		// index must be 0..2, the size of tabViews; any other value makes get throw.
		TextView tab = (TextView) tabViews.get(index);
		tab.setBackgroundResource(R.drawable.zqb_tab_bj2);
		tab.setTextColor(getResources().getColor(R.color.rc_red));
	}
	//取消tab标签栏选中状态
	final void deselectTab(int index) {
		TextView tab = (TextView) tabViews.get(index);
		tab.setBackgroundResource(R.drawable.zqb_tab_bj1);
		tab.setTextColor(getResources().getColor(R.color.black));
	}

    public void onClick(View v) {
        if (v == myIconView) {
            Intent intent = new Intent();
            intent.setClass(this, SelectPicPopupWindow.class);
            startActivity(intent);
        }
		// Back does not call finish; it broadcasts the "com.melvitec.exitboradcast" action and
		// leaves closing to whatever receives it.
		if(v==backButton){
        Intent intent = new Intent();
        intent.setAction("com.melvitec.exitboradcast");
        sendBroadcast(intent);
		} else {
			//切换到点击的标签页
			viewPager.setCurrentItem(tabViews.indexOf(v));
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_exch);
        // The current needReload value is passed in when the loader is built.
        imageLoader = new ImageLoader(this,needReload);
        userInfo = new UserSession(this);
        //-------头像控件绑定获取id  监听----------
        myIconView = (ImageView) findViewById(R.id.zqb_my_Icon);
        myIconView.setOnClickListener(this);
        // 加载头像
        imageLoader.display(userInfo.getIconUrl(),
                myIconView);
        //-----------------------------------------
		backButton = (ImageView) findViewById(R.id.zqb_btn_back);
		backButton.setOnClickListener(this);
        balanceView = (TextView) findViewById(R.id.zqb_tv_userbalance);
        lockedBalanceView = (TextView) findViewById(R.id.zqb_tv_accountlockP);
        //---------------------Tab标签---------------------
		tabViews = new ArrayList(3);
		tabViews.add((TextView) findViewById(R.id.zqb_wait_download));
		tabViews.add((TextView) findViewById(R.id.zqb_wait_install));
		tabViews.add((TextView) findViewById(R.id.zqb_wait_experience));
        //------------------------------------------------

        //------------------ViewPager----------------
		viewPager = (ViewPager) findViewById(R.id.zqb_viewPager);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.zqb_exch_more1, null);
        View view2 = inflater.inflate(R.layout.zqb_exch_more2, null);
        View view3 = inflater.inflate(R.layout.zqb_exch_more3, null);
        pageViews = new ArrayList(3);
        pageViews.clear();
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
		// 填充ViewPager的数据适配器
        viewPager.setAdapter(new ExchMorePagerAdapter(this, pageViews));
        viewPager.setCurrentItem(PAGE_1);
		// Only the first tab is highlighted here; the other two keep the look the layout gives
		// them.
		selectTab(PAGE_1);
        viewPager.setOnPageChangeListener(new ExchMorePageListener(this));
		// The unchecked cast holds because only TextViews were added to tabViews.
		for (TextView t : (List<TextView>) tabViews) {
			t.setOnClickListener(this);
        }
        //-------------------------------------------
        loadingView1 = (RelativeLayout) view1.findViewById(R.id.zqb_main_load);
        loadingView2 = (RelativeLayout) view2.findViewById(R.id.zqb_main_load);
        loadingView3 = (RelativeLayout) view3.findViewById(R.id.zqb_main_load);

        exchangeList1 = (ExchangeListView1) view1.findViewById(R.id.zqb_exch_list);
        exchangeList2 = (ExchangeListView2) view2.findViewById(R.id.zqb_exch_list);
        exchangeList3 = (ExchangeListView3) view3.findViewById(R.id.zqb_exch_list);

        //获取列表信息
        new ExchMoreDataTask(this, this, "3", loadingView3).execute(new String[0]);
        new ExchMoreTask(this, this, "1", loadingView1).execute(new String[0]);
        new ExchMoreTask(this,this,"2",loadingView2).execute(new String[0]);

    }

    @Override
    public void onResume() {
        //是否加载图像
        if (!needReload) {
            // A new loader is built with needReload still false before it is reset to true below.
            imageLoader = new ImageLoader(this, needReload);
            imageLoader.display(userInfo.getIconUrl(),
                    myIconView);
            needReload = true;
        }
        super.onResume();
    }

}
