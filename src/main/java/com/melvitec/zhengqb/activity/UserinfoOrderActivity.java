/*
 * Lists the user's orders page by page. UserinfoOrderLoadTask fills orders and MyOrderAdapter
 * shows that same list. The scroll listener and the refresh button get the activity, and with it
 * pageNo and pageSize.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.MyOrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * My rebate orders, paged, with a search by order number.
 */
public class UserinfoOrderActivity extends BaseActivity {

	/**
	 * Handed to the adapter by reference, so rows added here show once the adapter is notified.
	 */
	List orders = new ArrayList();
	BaseAdapter adapter;
	ListView listView;
	View footerView;
	View progressBar;
	EditText keywordView;
	/**
	 * Pages are counted from 1, with ten orders each.
	 */
	int pageNo = 1;
	int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_userinfo_order);
		((TextView) findViewById(R.id.zqb_toptv_title)).setText("我的订单");
		findViewById(R.id.zqb_btn_back).setOnClickListener(new UserinfoOrderBackClickListener(this));
		findViewById(R.id.zqb_btn_refresh).setOnClickListener(new UserinfoOrderRefreshClickListener(this));
		keywordView = (EditText) findViewById(R.id.zqb_order_keyword);
		progressBar = findViewById(R.id.zqb_ll_progress);
		listView = (ListView) findViewById(R.id.zqb_lv_body);
		footerView = LayoutInflater.from(this).inflate(R.layout.zqb_footer_refresh, null);
		// The footer goes in before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		adapter = new MyOrderAdapter(this, this, orders);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new UserinfoOrderScrollListener(this));
		// The initial load runs once from onCreate, passing the mode string "first".
		new UserinfoOrderLoadTask(this, this, "first").execute();
	}

}
