/*
 * Settings-and-links screen. onCreate looks up the back image, the push toggle and nine row
 * layouts, sends every click to onClick, and sets the toggle from the flag stored in UserSession.
 * onClick dispatches on view id. Back broadcasts the exit action that MainActivity registers for,
 * the toggle stores its new state in the session, and the exit row calls showExitDialog. Each
 * other row starts its own activity.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.UserSession;

public class MoreActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so each bound view must keep a distinct id in the layout. A view
		// whose id matches no case does nothing.
		switch (v.getId()) {
		case R.id.zqb_button_back:
			Intent intent = new Intent();
			// Back does not finish this screen. It sends the exit broadcast, which MainActivity
			// hands to its TabResetReceiver.
			intent.setAction("com.melvitec.exitboradcast");
			sendBroadcast(intent);
			break;
		case R.id.zqb_button_push:
			// A ToggleButton flips its checked state before the click listener runs, so
			// isChecked() already gives the new value to store.
			settings.setPushEnabled(pushToggle.isChecked());
			break;
		case R.id.zqb_more_about:
			Intent i = new Intent();
			i.setClass(this, MoreAboutActivity.class);
			startActivity(i);
			break;

		case R.id.zqb_more_feedback:
			Intent j = new Intent();
			j.setClass(this, MoreFeedbackActivity.class);
			startActivity(j);
			break;
		case R.id.exitBtn0:
			showExitDialog();
			break;
		case R.id.zqb_more_news:
			startActivity(new Intent(this, MoreNewsActivity.class));
			break;
		case R.id.zqb_more_help:
			startActivity(new Intent(this, MoreHelpActivity.class));
			break;
		case R.id.zqb_more_free:
			startActivity(new Intent(this, MoreFreeActivity.class));
			break;
		case R.id.zqb_more_bask:
			startActivity(new Intent(this, MoreBaskActivity.class));
			break;
		case R.id.zqb_more_ranklist:
			startActivity(new Intent(this, MoreRanklistActivity.class));
			break;
		}

	}

	private ImageView backButton;
	private ToggleButton pushToggle;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout newsLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout freeLayout;
	private RelativeLayout baskLayout;
	private RelativeLayout ranklistLayout;

	private UserSession settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zqb_more);
		backButton = (ImageView) findViewById(R.id.zqb_button_back);
		pushToggle = (ToggleButton) findViewById(R.id.zqb_button_push);
		aboutLayout = (RelativeLayout) findViewById(R.id.zqb_more_about);
		feedbackLayout = (RelativeLayout) findViewById(R.id.zqb_more_feedback);
		exitLayout = (RelativeLayout) findViewById(R.id.exitBtn0);
		newsLayout = (RelativeLayout) findViewById(R.id.zqb_more_news);
		helpLayout = (RelativeLayout) findViewById(R.id.zqb_more_help);
		freeLayout = (RelativeLayout) findViewById(R.id.zqb_more_free);
		baskLayout = (RelativeLayout) findViewById(R.id.zqb_more_bask);
		ranklistLayout = (RelativeLayout) findViewById(R.id.zqb_more_ranklist);
		backButton.setOnClickListener(this);
		pushToggle.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		freeLayout.setOnClickListener(this);
		baskLayout.setOnClickListener(this);
		ranklistLayout.setOnClickListener(this);
		// The session must exist before the toggle is read from it and before any toggle click
		// reaches onClick.
		settings = new UserSession(this);
		// setChecked does not fire the click listener, so loading the stored value writes nothing
		// back.
		pushToggle.setChecked(settings.isPushEnabled());
	}

}
