/*
 * Shows the about text. onCreate binds aboutText, starts AboutLoadTask with this activity, which
 * can reach that package-visible field, and then wires the back image to AboutBackClickListener.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

public class MoreAboutActivity extends BaseActivity {

	TextView aboutText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_more_about);
		aboutText = (TextView) findViewById(R.id.zqb_tv_01);
		new AboutLoadTask(this,this).execute(new String[0]);
		ImageView backBtn = (ImageView) findViewById(R.id.zqb_button_back);
		backBtn.setOnClickListener(new AboutBackClickListener(this));
	}

}
