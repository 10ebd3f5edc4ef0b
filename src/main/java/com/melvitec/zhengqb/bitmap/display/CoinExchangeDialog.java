/*
 * Shows a coin exchange dialog whose layout switches between exchange, success and failure panels.
 * Tapping the exchange panel runs a CoinExchangeTask, which reads accountId and writes the
 * progress dialog, text and panel visibility held in this class. The close icon cancels the
 * dialog.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

public class CoinExchangeDialog extends Dialog implements android.view.View.OnClickListener{

	TextView contentText; 
	Context context;
	String accountId;
	private String message;
	/**
	 * Created by CoinExchangeTask before the exchange runs and dismissed by it when the result
	 * arrives.
	 */
	ProgressDialog progressDialog;
	int layoutId;
	
	LinearLayout exchangeLayout;
	LinearLayout failLayout;
	LinearLayout successLayout;
	private ImageView closeButton;
	public CoinExchangeDialog(Context context, int theme,int layoutId,String message,String accountId) {
		super(context,theme);
		this.context = context;
		this.layoutId = layoutId;
		this.message = message;
		this.accountId = accountId;
	}
	@Override
	public void onClick(View v) {
		// The success and failure panels are registered with this listener too, but they have no
		// branch here, so tapping them does nothing.
		if(v==this.exchangeLayout){
			//执行兑换操作
			new CoinExchangeTask(this,context).execute(new Integer[0]);
			
		}
		if(v==this.closeButton){
			this.cancel(); 
		}
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout passed to the constructor must contain every id looked up below, or the casts
		// and listener calls fail on null.
		setContentView(layoutId);
		contentText = (TextView)findViewById(R.id.zqb_dl_content);
		exchangeLayout =(LinearLayout)findViewById(R.id.zqb_LinearLayout_1);
		successLayout =(LinearLayout)findViewById(R.id.zqb_LinearLayout_2);
		failLayout =(LinearLayout)findViewById(R.id.zqb_LinearLayout_3);
		closeButton =(ImageView)findViewById(R.id.zqb_img_button_close);
		exchangeLayout.setOnClickListener(this);
		successLayout.setOnClickListener(this);
		failLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	

}
