/*
 * Shows one news announcement with a title, body and date. onCreate binds the views, wires refresh
 * and back to listeners that get this activity, and starts NewsLoadTask, which can reach the
 * package-visible views. A click on the title copies the title and body text now on screen into a
 * new AppInfo2 and opens WebActivity with it under "cate".
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AppInfo2;

public class MoreNewsActivity extends BaseActivity {

	LinearLayout contentLayout;
	LinearLayout progressLayout;
	ProgressBar progressBar;
	Button refreshButton;
	TextView titleView;
	TextView contentView;
	TextView dateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_more_news);

		progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
		contentLayout = (LinearLayout) findViewById(R.id.zqb_LinearLayout_1);
		progressBar = (ProgressBar) findViewById(R.id.zqb_tbar_progressBar);
		refreshButton = (Button) findViewById(R.id.zqb_btn_refresh);
		refreshButton.setOnClickListener(new NewsRefreshClickListener(this));
		titleView = (TextView) findViewById(R.id.zqb_toptv_title);
		contentView = (TextView) findViewById(R.id.zqb_invite_content);
		dateView = (TextView) findViewById(R.id.zqb_msgdate);
		// The title opens the announcement as an article page, which can mail it.
		titleView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppInfo2 article = new AppInfo2();
				// Reads the text shown at click time, so a click before the task fills the views
				// passes whatever the layout started with.
				article.setAppName(titleView.getText().toString());
				article.setContent(contentView.getText().toString());
				// The article travels under the same "cate" key that MoreLotteryActivity reads an
				// AppInfo2 from.
				startActivity(new Intent(MoreNewsActivity.this, WebActivity.class).putExtra("cate", article));
			}
		});
		Button backBtn = (Button) findViewById(R.id.zqb_button_back);
		backBtn.setOnClickListener(new NewsBackClickListener(this));
		new NewsLoadTask(this,this).execute(new Integer[0]);

	}

}
