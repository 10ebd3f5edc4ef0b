/*
 * Shows the winners list for one draw. onCreate reads the BetInfo passed under the "bet" extra,
 * titles the screen with its issue number, and starts LuckLoadTask with this activity, which can
 * reach the package-visible scroll, loading and list fields.
 */
package com.melvitec.zhengqb.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.bitmap.display.AppLuckListView;
import com.melvitec.zhengqb.model.BetInfo;

public class LotteryLuckActivity extends BaseActivity {

	BetInfo bet;

	ScrollView scrollView;
	RelativeLayout loadLayout;
	AppLuckListView luckList;

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_luck_more);
		// If the launching intent has no "bet" extra, this is null and the title line below
		// throws.
		bet = (BetInfo) this.getIntent()
				.getSerializableExtra("bet");
		
		loadLayout = (RelativeLayout) findViewById(R.id.zqb_main_load);
		titleView = (TextView) findViewById(R.id.zqb_toptv_title);
		scrollView = (ScrollView) findViewById(R.id.zqb_scroll_main);
		luckList = (AppLuckListView) findViewById(R.id.zqb_exch_list);
		// For example, issue 5 gives the title 第5期中奖名单.
		titleView.setText("第" + bet.getIssueNo() + "期中奖名单");
		new LuckLoadTask(this,this)
		.execute(new String[0]);
	}

}
