/*
 * Shows one paged list of lottery earnings, drawn through EarnLotteryAdapter over items, on the
 * zqb_earn_list layout. It stores the "accInfo" extra as accountInfo and sets
 * EarningsLotteryBackListener on the back button. EarningsLotteryScrollListener handles further
 * pages, and EarningsLotteryTask is started at the end of onCreate for the first page.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.EarnLotteryAdapter;
import com.melvitec.zhengqb.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class EarningsLotteryActivity extends BaseActivity{
	List items;
	EarnLotteryAdapter lotteryAdapter;	
	ListView bodyList ;
	private LayoutInflater inflater;
	View footerView;
	LinearLayout progressLayout;	
	private TextView titleView;
	private ImageView backButton;
	AccountInfo accountInfo;
	
	public int pageNo = 1;
	/**
	 * 10 rows per page; pageNo starts at 1.
	 */
	int pageSize = 10;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_earn_list);
		
		this.backButton = (ImageView)this.findViewById(R.id.zqb_btn_back);
		this.backButton.setOnClickListener(new EarningsLotteryBackListener(this));
		Intent intent = this.getIntent();
     
		// getSerializableExtra gives null if "accInfo" is missing, so accountInfo may be null.
		this.accountInfo = (AccountInfo)intent.getSerializableExtra("accInfo");
		this.titleView = (TextView)this.findViewById(R.id.zqb_toptv_title);
		this.titleView.setText("开心抽奖明细");
		inflater = LayoutInflater.from(EarningsLotteryActivity.this);

		View footer = inflater.inflate(R.layout.zqb_footer_refresh, null);

		this.footerView = inflater.inflate(R.layout.zqb_footer_refresh, null);
		
		bodyList = (ListView)findViewById(R.id.zqb_lv_body);
		// The footer is attached before setAdapter, because older ListView versions forbid adding
		// it later.
		bodyList.addFooterView(footerView);

		if(items==null)
			items = new ArrayList();
		// The adapter and this activity share the same items list object.
		this.lotteryAdapter = new EarnLotteryAdapter(this,this,items);
		bodyList.setAdapter(this.lotteryAdapter);

		
		progressLayout = (LinearLayout)this.findViewById(R.id.zqb_ll_progress);
		

		this.bodyList.setOnScrollListener(new EarningsLotteryScrollListener(this));

		
		
			// The initial load passes "first", "0" and an empty Integer array, after all views are
			// wired.
			new EarningsLotteryTask(this,getBaseContext(),"first","0").execute(new Integer[0]);
	}

}
