/*
 * Asks the user to complete profile data before an exchange. messageType picks the prompt text.
 * Confirming opens UserinfoMyselfActivity and closes the dialog, while cancelling only closes it.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.activity.UserinfoMyselfActivity;

public class ExchangeTipDialog extends Dialog implements android.view.View.OnClickListener {
	private Button confirmButton;
	private Button cancelButton;
	private TextView messageText; 
	Context context;
	private String  messageType;
	int layoutId;
	public ExchangeTipDialog(Context context, int theme,int layoutId,String messageType) {
		super(context,theme);
		this.context = context;
		this.layoutId = layoutId;
		this.messageType=messageType;
	}
	
	@Override
	public void onClick(View v) {
		// One listener serves both buttons by matching view ids, and clicks from any other view
		// fall through.
		switch (v.getId()) {
		case R.id.confirm_btn:

			  Intent it = new Intent(); 
			  it.setClass(this.context, UserinfoMyselfActivity.class); 
			  this.context.startActivity(it); 
			  cancel();
			  break;
		case R.id.cancel_btn:
			cancel();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold confirm_btn, cancel_btn and Message_Content, or the lookups return
		// null and the calls below throw.
		setContentView(layoutId);
		
		
		confirmButton = (Button)findViewById(R.id.confirm_btn);
		cancelButton = (Button)findViewById(R.id.cancel_btn);
		messageText= (TextView)findViewById(R.id.Message_Content);
		
		// A null messageType throws in a String switch, and an unknown code keeps the layout's own
		// text. The codes ask for a phone number (exch001, reserve), a delivery address (exch002),
		// or a phone number or payment account (exch003).
		switch (messageType) {
		case "exch001":
			messageText.setText("兑换该类商品，请先维护手机号！");
			break;
		case "exch002":
			messageText.setText("您兑换商品所需收货地址还没完善！");
			break;
		case "exch003":
			messageText.setText("手机号或支付宝账号尚未维护！");
			break;
		case "reserve":
			messageText.setText("手机号尚未维护！");
			break;

		default:
			break;
		}
		
		
		confirmButton.setTextColor(context.getResources().getColor(R.color.rc_white));
		cancelButton.setTextColor(context.getResources().getColor(R.color.rc_red));

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
	}
}
