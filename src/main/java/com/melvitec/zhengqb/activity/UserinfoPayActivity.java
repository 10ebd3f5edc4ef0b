/*
 * Lists the user's income and payout records page by page. UserinfoPayLoadTask fills records and
 * the balance and paid-out views, and PayRecordAdapter shows the same list. The scroll listener
 * reaches pageNo and pageSize through this activity.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.PayRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Income and payment records with the balance and the amount paid out, paged 20 rows at a time.
 */
public class UserinfoPayActivity extends BaseActivity {

	/**
	 * Handed to the adapter by reference, so the activity and the adapter always see the same
	 * rows.
	 */
	List records = new ArrayList();
	BaseAdapter adapter;
	ListView listView;
	View footerView;
	View progressBar;
	TextView balanceView;
	TextView outView;
	/**
	 * Pages are counted from 1.
	 */
	int pageNo = 1;
	// UserinfoPayLoadTask asks for 20 rows a page.
	int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_userinfo_pay);
		((TextView) findViewById(R.id.zqb_toptv_title)).setText("收支记录");
		findViewById(R.id.zqb_btn_back).setOnClickListener(new UserinfoPayBackClickListener(this));
		balanceView = (TextView) findViewById(R.id.zqb_tv_userbalance);
		outView = (TextView) findViewById(R.id.zqb_tv_outP);
		progressBar = findViewById(R.id.zqb_ll_progress);
		listView = (ListView) findViewById(R.id.zqb_lv_body);
		footerView = LayoutInflater.from(this).inflate(R.layout.zqb_footer_refresh, null);
		listView.addFooterView(footerView);
		adapter = new PayRecordAdapter(this, this, records);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new UserinfoPayScrollListener(this));
		// Starts loading as soon as the views exist, with "first" and "0" as the task's arguments.
		new UserinfoPayLoadTask(this, this, "first", "0").execute();
	}

}
