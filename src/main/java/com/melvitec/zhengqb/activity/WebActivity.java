/*
 * Shows the article from the cate extra as HTML. The send button opens a dialog that asks for an
 * e-mail address and hands the input field to EmailSendClickListener.
 */
package com.melvitec.zhengqb.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AppInfo2;

/**
 * Shows an article (extra "cate") and offers to send its content to an e-mail address.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Package-private so that EmailSendClickListener, which is given the activity, can reach the
	 * article.
	 */
	AppInfo2 article;
	ProgressDialog progressDialog;

	private View backButton;
	private View sendButton;

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == sendButton) {
			EditText emailInput = new EditText(this);
			// This input type brings up a keyboard suited to e-mail addresses.
			emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			// The send button's listener gets the field itself so it can read the text when
			// pressed. Cancel passes null, which just closes the dialog.
			new AlertDialog.Builder(this).setTitle("发送到邮箱").setView(emailInput)
					.setPositiveButton("发送", new EmailSendClickListener(this, emailInput))
					.setNegativeButton("取消", null).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_web);
		// The extra is required: a missing one leaves article null, and the next line then throws.
		article = (AppInfo2) getIntent().getSerializableExtra("cate");

		((TextView) findViewById(R.id.zqb_toptv_title)).setText(article.getTitle());
		((WebView) findViewById(R.id.zqb_web_content)).loadDataWithBaseURL(null, article.getContent(),
				"text/html", "utf-8", null);

		backButton = findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		sendButton = findViewById(R.id.zqb_btn_send);
		sendButton.setOnClickListener(this);
	}
}
