/*
 * Shows the zqb_traffic_free layout and wires its back Button, looked up as zqb_btn_back, to
 * FreeBackClickListener.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.widget.Button;

import com.melvitec.zhengqb.R;

public class MoreFreeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_traffic_free);
		Button backBtn = (Button) findViewById(R.id.zqb_btn_back);
		backBtn.setOnClickListener(new FreeBackClickListener(this));
	}

}
