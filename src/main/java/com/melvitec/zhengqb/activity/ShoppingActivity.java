/*
 * Shows a shopping-rebate screen with two back controls and two action buttons. signButton opens
 * the shop site in a browser, and sendButton opens a dialog for submitting an order number. The
 * dialog is inflated from zqb_dialog_order and themed with MyDialog. Its submit button gets an
 * OrderSubmitListener holding this activity and the order EditText, and its cancel button gets a
 * ShoppingCancelListener.
 */
package com.melvitec.zhengqb.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.Banner;

public class ShoppingActivity extends BaseActivity implements OnClickListener {

	private Button backButton, sendButton, signButton;
	private ImageView backImage;
	ProgressDialog progressDialog; // 提示框
	private Banner banner;
	Dialog orderDialog; // Popup窗口

	@Override
	public void onClick(View v) {
		if (v == backImage) {
			finish();
		} else if (v == backButton) {
			finish();
		} else if (v == signButton) {
			// If starting the VIEW intent throws, the catch builds the same VIEW intent with
			// setAction and setData and starts it a second time. An exception there is not caught.
			try {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://www.shop.example/"));
				startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.shop.example/");
				intent.setData(content_url);
				startActivity(intent);
			}
		} else if (v == sendButton) {
			View view = getLayoutInflater().inflate(
					R.layout.zqb_dialog_order, null);
			// Each tap on sendButton builds a new dialog and overwrites orderDialog.
			orderDialog = new Dialog(ShoppingActivity.this, R.style.MyDialog);
			orderDialog.show();
			Window window = orderDialog.getWindow(); // 得到对话框的窗口
			// The inflated view is set on the dialog's Window after show(), so the title, content
			// and buttons are looked up in that view.
			window.setContentView(view);
			TextView dl_title = (TextView) view.findViewById(R.id.zqb_dl_title);
			TextView dl_content = (TextView) view
					.findViewById(R.id.zqb_dl_content);
			dl_title.setText("购物返利");
			dl_content.setText("只要通过导航链接购物就能返钱哦。购物后，需要把订单编号提交，数据匹配上会自动返钱哦");
			Button zqb_btnTag = (Button) view.findViewById(R.id.zqb_btnTag);
			Button zqb_btnCancel = (Button) view.findViewById(R.id.zqb_btnCancel);
			EditText zqb_order = (EditText) view
					.findViewById(R.id.zqb_shopping_order);
			// The listener gets the EditText itself, so the order number is read when submit is
			// pressed, not when the dialog opens.
			zqb_btnTag.setOnClickListener(new OrderSubmitListener(this,
					zqb_order));
			zqb_btnCancel.setOnClickListener(new ShoppingCancelListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_webwork);
		banner = (Banner) getIntent().getSerializableExtra("banner");
		backButton = (Button) findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		backImage = (ImageView) findViewById(R.id.zqb_btn_back);
		backImage.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.zqb_btn_send);
		sendButton.setOnClickListener(this);
		signButton = (Button) findViewById(R.id.zqb_btn_sign);
		signButton.setOnClickListener(this);
	}
}
