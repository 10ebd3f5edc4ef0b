/*
 * Shows one paged list of red-packet earnings, drawn through RewardAdapter over items, on the
 * zqb_gift_list layout. It keeps the "accInfo" extra as accountInfo. GiftScrollListener handles
 * later pages, and a LoadGiftTask started at the end of onCreate brings the first page.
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
import com.melvitec.zhengqb.adapter.RewardAdapter;
import com.melvitec.zhengqb.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class EarningsGiftActivity extends BaseActivity{
	List items;
	RewardAdapter giftAdapter;	
	ListView bodyList ;
	private LayoutInflater inflater;
	View footerView;
	LinearLayout progressLayout;	
	private TextView titleView;
	private ImageView backButton;
	AccountInfo accountInfo;
	
	public int pageNo = 1;
	/**
	 * Rows per page, paired with pageNo, which starts at 1.
	 */
	int pageSize = 10;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_gift_list);
		
		this.backButton = (ImageView)this.findViewById(R.id.zqb_btn_back);
		this.backButton.setOnClickListener(new FinishGiftClickListener(this));
		Intent intent = this.getIntent();
     
		// This is null when the starting intent carries no "accInfo" extra.
		this.accountInfo = (AccountInfo)intent.getSerializableExtra("accInfo");
		this.titleView = (TextView)this.findViewById(R.id.zqb_toptv_title);
		this.titleView.setText("抢红包明细");
		inflater = LayoutInflater.from(EarningsGiftActivity.this);

		View footer = inflater.inflate(R.layout.zqb_footer_refresh, null);

		this.footerView = inflater.inflate(R.layout.zqb_footer_refresh, null);
		
		bodyList = (ListView)findViewById(R.id.zqb_lv_body);
		// The footer goes in before the adapter is set, because older ListView versions reject it
		// afterwards.
		bodyList.addFooterView(footerView);

		if(items==null)
			items = new ArrayList();
		// RewardAdapter wraps the items list object itself, so the list must be changed in place
		// and not reassigned.
		this.giftAdapter = new RewardAdapter(this,this,items);
		bodyList.setAdapter(this.giftAdapter);

		
		progressLayout = (LinearLayout)this.findViewById(R.id.zqb_ll_progress);
		

		this.bodyList.setOnScrollListener(new GiftScrollListener(this));

		
		// The first load is started last, after the adapter and the scroll listener are in place.
		new LoadGiftTask(this,getBaseContext(),"first","0").execute();
	}

}
