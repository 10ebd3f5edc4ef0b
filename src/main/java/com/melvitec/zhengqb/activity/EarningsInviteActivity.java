/*
 * Shows one paged list of invite-friends earnings, drawn through InviteAdapter over items, on the
 * shared zqb_earn_list layout. The "accInfo" extra is stored as accountInfo. InviteScrollListener
 * handles further pages, and LoadInviteTask fetches the first one when onCreate ends.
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
import com.melvitec.zhengqb.adapter.InviteAdapter;
import com.melvitec.zhengqb.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class EarningsInviteActivity extends BaseActivity{
	List items;
	InviteAdapter inviteAdapter;	
	ListView bodyList ;
	private LayoutInflater inflater;
	View footerView;
	LinearLayout progressLayout;	
	private TextView titleView;
	private ImageView backButton;
	AccountInfo accountInfo;
	
	public int pageNo = 1;
	/**
	 * Rows per page; pageNo counts pages from 1.
	 */
	int pageSize = 10;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_earn_list);
		
		this.backButton = (ImageView)this.findViewById(R.id.zqb_btn_back);
		this.backButton.setOnClickListener(new InviteFinishClickListener(this));
		Intent intent = this.getIntent();
     
		// This stays null when no "accInfo" extra was put on the intent.
		this.accountInfo = (AccountInfo)intent.getSerializableExtra("accInfo");
		this.titleView = (TextView)this.findViewById(R.id.zqb_toptv_title);
		this.titleView.setText("邀请好友明细");
		inflater = LayoutInflater.from(EarningsInviteActivity.this);

		View footer = inflater.inflate(R.layout.zqb_footer_refresh, null);

		this.footerView = inflater.inflate(R.layout.zqb_footer_refresh, null);
		
		bodyList = (ListView)findViewById(R.id.zqb_lv_body);
		// The footer is added ahead of setAdapter, because older ListView versions require that
		// order.
		bodyList.addFooterView(footerView);

		if(items==null)
			items = new ArrayList();
		// The adapter keeps a reference to items, so rows added to that list in place are the rows
		// it draws.
		this.inviteAdapter = new InviteAdapter(this,this,items);
		bodyList.setAdapter(this.inviteAdapter);

		
		progressLayout = (LinearLayout)this.findViewById(R.id.zqb_ll_progress);
		

		this.bodyList.setOnScrollListener(new InviteScrollListener(this));

		
		// Starts the first page load once the adapter and the scroll listener are wired.
		new LoadInviteTask(this,getBaseContext(),"first","0").execute();
	}

}
