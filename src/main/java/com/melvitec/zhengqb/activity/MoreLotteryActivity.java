/*
 * Shows one lottery category and its current bet. onCreate reads the AppInfo2 passed as "cate",
 * renders its intro HTML and starts LotteryInfoLoadTask. onClick opens LotteryActivity for a
 * result, passing both the category and the bet. It opens the history and my-luck screens with the
 * bet under "cate". Any returned result restarts the info task.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.BetInfo;
import com.melvitec.zhengqb.utils.ImageLoader;

public class MoreLotteryActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView infoView;
	Button buyButton;
	private AppInfo2 category;
	/**
	 * Not assigned in this class. It stays null unless other code in the package sets it, and the
	 * clicks below pass whatever it holds.
	 */
	BetInfo bet;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores requestCode, resultCode and data, so any return, including a cancelled
		// LotteryActivity, reloads the info.
		new LotteryInfoLoadTask(this).execute(new String[0]);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			this.finish();
		} else if (v == buyButton) {
			Intent i = new Intent();
			i.setClass(MoreLotteryActivity.this, LotteryActivity.class);
			i.putExtra("cate", category);
			i.putExtra("bet", bet);
			// Request code 10; onActivityResult reloads whatever the code is.
			startActivityForResult(i, 10);
		} else if (v == historyButton) {
			Intent i = new Intent();
			i.setClass(MoreLotteryActivity.this, LotteryHistoryActivity.class);
			// The key is "cate" but the value is the BetInfo, so the history screen must read a
			// BetInfo under that key.
			i.putExtra("cate", bet);

			startActivity(i);
		} else if (v == myLuckButton) {
			Intent i = new Intent();
			i.setClass(MoreLotteryActivity.this, MyLotteryListActivity.class);
			i.putExtra("cate", bet);

			startActivity(i);
		}
	}

	private ImageView backButton;
	private Button historyButton;

	private Button myLuckButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_user_lottery);
		@SuppressWarnings("unused")
		ImageLoader loader = new ImageLoader(this);
		
		category = (AppInfo2) this.getIntent().getSerializableExtra("cate");
		backButton = (ImageView) findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		myLuckButton = (Button) findViewById(R.id.zqb_ssq_myluck);
		myLuckButton.setOnClickListener(this);
		historyButton = (Button) findViewById(R.id.zqb_btn_send);
		historyButton.setOnClickListener(this);
		buyButton = (Button) findViewById(R.id.zqb_btn_sign);
		infoView = (TextView) findViewById(R.id.zqb_yyinfo);
		// If the intent has no "cate" extra, category is null and this line throws.
		infoView.setText(Html.fromHtml(category.getIntroHtml()));
		new LotteryInfoLoadTask(this).execute(new String[0]);
	}

}
