package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.adapter.EarnSignAdapter;
import com.melvitec.zhengqb.model.AccountInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sign-in history list. It has no footer or paging listener, so only the initial load fills it.
 */
public class EarningsSignActivity extends BaseActivity{
	List items;
	EarnSignAdapter signAdapter;	
	private ListView listView ;
	

	private TextView titleView;
	private ImageView backButton;
	AccountInfo accountInfo;
	
	public int pageNo = 1;

	
	/**
	 * Date.getDay gives 0 for Sunday through 6 for Saturday; Sunday counts as 7, the week's last
	 * day. Subtracting that many days reaches the Sunday before the week. The loop then adds 1 to 7
	 * days, giving Monday through Sunday at the same time of day. For a Wednesday, subtract 3
	 * days, then add days. The products stay within int: at most 7*86400000 = 604800000.
	 */
	List buildWeekDates(Date date){
		int dayOfWeek = (date.getDay() + 6) % 7 + 1;
		List weekDays = new ArrayList();
		
		Long dateTime = date.getTime();
		
		Long dateTimeOfFirst = dateTime-dayOfWeek*24*3600*1000;
		
		for(int i=1;i<8;i++){
			Date day = new Date();
			day.setTime(dateTimeOfFirst+i*24*3600*1000);
			weekDays.add(i-1, day);
		}
		return weekDays;
	}
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_earn_list);
		
		this.backButton = (ImageView)this.findViewById(R.id.zqb_btn_back);
		this.backButton.setOnClickListener(new EarningsSignBackListener(this));
		Intent intent = this.getIntent();
     
		this.accountInfo = (AccountInfo)intent.getSerializableExtra("accInfo");
		this.titleView = (TextView)this.findViewById(R.id.zqb_toptv_title);
		this.titleView.setText("每日签到明细");

		
		listView = (ListView)findViewById(R.id.zqb_lv_body);


		if(items==null)
			items = new ArrayList();
		this.signAdapter = new EarnSignAdapter(this,this,items);
		
		listView.setAdapter(this.signAdapter);

		// The load starts after the adapter is attached.
		new EarningsSignTask(this,getBaseContext(),"first","0").execute(new Integer[0]);
	}

}
