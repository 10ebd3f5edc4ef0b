/*
 * Shows the zqb_help layout and wires its back Button to HelpBackClickListener, which is given
 * this activity.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.widget.Button;

import com.melvitec.zhengqb.R;

public class MoreHelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_help);

		Button backBtn = (Button) findViewById(R.id.zqb_button_back);
		backBtn.setOnClickListener(new HelpBackClickListener(this));
	}

}
