/*
 * Menu of task entry points handled by one click listener that tells controls apart by reference.
 * Both back controls finish the screen, the send button opens DownAppActivity with "act" set to
 * "game", and the BauTong button opens BauTongAppActivity. The sign button has an empty branch, so
 * a tap on it does nothing.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melvitec.zhengqb.R;

public class FindTaskActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private ImageView backIcon;
	private Button signButton;
	private Button sendButton;

	private Button bauTongButton;

	/**
	 * 几个按钮的点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		// Assigned only in the branches that start another screen.
		Intent intent = null;
		// 返回键
		if (v == backButton) {
			finish();
		} else if (v == backIcon) {
			finish();
		}
		// 签到玩游戏
		else if (v == signButton) {

		}
		// 发红包赢奖品之玩游戏
		/********************************************************************/
		else if (v == sendButton) {

			intent = new Intent(this, DownAppActivity.class);
			// The "act" extra carries "game" to DownAppActivity.
			intent.putExtra("act", "game");
			startActivity(intent);

		} else if (v == bauTongButton) {
			intent = new Intent(this, BauTongAppActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 创建界面，绑定按钮
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_find_task);

		// //返回按钮
		backButton = (Button) findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		backIcon = (ImageView) findViewById(R.id.zqb_btn_back);
		backIcon.setOnClickListener(this);

		// 发红包赢奖品按钮
		sendButton = (Button) findViewById(R.id.zqb_btn_send);
		sendButton.setOnClickListener(this);

		// 签到玩游戏按钮
		signButton = (Button) findViewById(R.id.zqb_btn_sign);
		signButton.setOnClickListener(this);

		// BauTong应用按钮
		bauTongButton = (Button) findViewById(R.id.zqb_findtask_3);
		// Every button must be found and given this listener here, or its branch in onClick can
		// never run.
		bauTongButton.setOnClickListener(this);
		
		
	}

}
