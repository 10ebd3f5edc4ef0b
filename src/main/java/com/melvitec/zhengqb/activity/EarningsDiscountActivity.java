/*
 * Shows one paged list titled as shopping earnings details, drawn through RebateAdapter over the
 * items list. The AccountInfo passed as the "accInfo" extra is kept in accountInfo. A scroll
 * listener handles later pages, and one EarningsLoadTask fills the first page.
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
import com.melvitec.zhengqb.adapter.RebateAdapter;
import com.melvitec.zhengqb.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class EarningsDiscountActivity extends BaseActivity{
	List items;
	RebateAdapter discountAdapter;	
	ListView bodyList ;
	private LayoutInflater inflater;
	View footerView;
	LinearLayout progressLayout;	
	private TextView titleView;
	private ImageView backButton;
	AccountInfo accountInfo;
	
	public int pageNo = 1;
	/**
	 * Page length of 10 rows, with pageNo counting from 1.
	 */
	int pageSize = 10;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_earn_list);
		
		this.backButton = (ImageView)this.findViewById(R.id.zqb_btn_back);
		this.backButton.setOnClickListener(new FinishClickListener(this));
		Intent intent = this.getIntent();
     
		// getSerializableExtra returns null when the intent has no "accInfo" extra, and the cast
		// keeps that null.
		this.accountInfo = (AccountInfo)intent.getSerializableExtra("accInfo");
		this.titleView = (TextView)this.findViewById(R.id.zqb_toptv_title);
		this.titleView.setText("购物挣钱明细");
		inflater = LayoutInflater.from(EarningsDiscountActivity.this);

		View footer = inflater.inflate(R.layout.zqb_footer_refresh, null);

		this.footerView = inflater.inflate(R.layout.zqb_footer_refresh, null);
		
		bodyList = (ListView)findViewById(R.id.zqb_lv_body);
		// addFooterView comes before setAdapter, as older ListView versions require.
		bodyList.addFooterView(footerView);

		if(items==null)
			items = new ArrayList();
		// The adapter holds the same items list object, so rows are added to items in place.
		this.discountAdapter = new RebateAdapter(this,this,items);
		bodyList.setAdapter(this.discountAdapter);

		
		progressLayout = (LinearLayout)this.findViewById(R.id.zqb_ll_progress);
		

		this.bodyList.setOnScrollListener(new EarningsLoadMoreListener(this));

		
			// First page load with the arguments "first" and "0" and an empty Integer varargs
			// array.
			new EarningsLoadTask(this,getBaseContext(),"first","0").execute(new Integer[0]);
	}

}
