/*
 * Shows feedback text. onCreate binds contentView and starts FeedbackLoadTask with this activity,
 * which can reach that package-visible field. It then wires the back image to
 * FeedbackBackClickListener.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

public class MoreFeedbackActivity extends BaseActivity {

	TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_feedback);
		contentView = (TextView) findViewById(R.id.zqb_tv_01);
		new FeedbackLoadTask(this,this).execute(new String[0]);
		ImageView backBtn = (ImageView) findViewById(R.id.zqb_button_back);
		backBtn.setOnClickListener(new FeedbackBackClickListener(this));
	}

}
