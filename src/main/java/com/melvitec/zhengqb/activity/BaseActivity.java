/*
 * Base for the app's screens: it reports pause and resume to StatsAgent and takes over the first
 * Back press on some screens. On four listed screens, Back sends an exit broadcast instead of
 * closing the screen. On the pager screen, Back scans ViewPagerActivity.categoryList and shows an
 * install prompt for the first app that is downloaded but not installed; if there is none, it
 * shows an exit confirmation. Both prompts store their dialog in the shared dialog field and give
 * their button listeners this activity.
 */
package com.melvitec.zhengqb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.stats.agent.StatsAgent;

public class BaseActivity extends Activity {

	/**
	 * Each prompt method overwrites this with the dialog it just created, so it always refers to
	 * the latest prompt.
	 */
	AlertDialog dialog;
	boolean dialogShown = false;

	protected void showExitDialog() {

		View view = this.getLayoutInflater().inflate(R.layout.zqb_dialog_002, null);
		dialog = new AlertDialog.Builder(this).create();
		// show() comes before setContentView on the window because an AlertDialog sets up its own
		// content when it is first shown, which would replace a layout set earlier.
		dialog.show();
		dialog.getWindow().setContentView(view);

		TextView dialogContent = (TextView) view.findViewById(R.id.zqb_dl_content);
		Button btnTag = (Button) view.findViewById(R.id.zqb_btnTag);
		Button btnCancel = (Button) view.findViewById(R.id.zqb_btnCancel);
		dialogContent.setText("确定要离开吗？");
		btnTag.setOnClickListener(new ExitAppListener(this));
		btnCancel.setOnClickListener(new LotteryDialogCancelListener(this));
	}

	protected void showInstallDialog(AppInfo2 categoryInfo) {

		View view = this.getLayoutInflater().inflate(R.layout.zqb_dialog_001, null);
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(view);

		TextView dialogContent = (TextView) view.findViewById(R.id.zqb_dl_content);
		Button btnTag = (Button) view.findViewById(R.id.zqb_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.zqb_cancel);
		btnCancel.setText("退出挣钱宝");

		dialogContent.setText(Html.fromHtml("您下载的应用" + "<font color='#F16900'>" + categoryInfo.getName() + "</font>"
				+ "尚未安装，安装体验后可以获得奖励，现在安装吗？"));
		btnTag.setText("现在安装");

		// 传递一个categoryInfo给InstallClickListener
		btnTag.setTag(categoryInfo);
		btnTag.setOnClickListener(new InstallClickListener(this));
		btnCancel.setOnClickListener(new ExitClickListener(this));

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the initial press is handled, so holding Back does not
		// send the broadcast again or stack dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// getLocalClassName drops the application package prefix, which is why the names
			// compared below start with "activity."; any other name falls through to the default
			// Back handling.
			String currentActivity = this.getLocalClassName();
			if (currentActivity.equals("activity.NotifyActivity") || currentActivity.equals("activity.ExchMoreActivity")
					|| currentActivity.equals("activity.UserinfoActivity") || currentActivity.equals("activity.MoreActivity")) {
				Intent intent = new Intent();
				intent.setAction("com.melvitec.exitboradcast");
				// Returning true consumes the key, so these screens stay open unless a receiver of
				// this broadcast closes them.
				sendBroadcast(intent);
				return true;
			} else if (currentActivity.equals("activity.ViewPagerActivity")) {

				// Only the first matching entry prompts. Example: for entries [installed app,
				// downloaded but uninstalled app, app not downloaded], the second one gets the
				// install dialog and the loop returns.
				for (int i = 0; i < ViewPagerActivity.categoryList.size(); i++) {
					AppInfo2 categoryInfo = (AppInfo2) ViewPagerActivity.categoryList.get(i);
					if (categoryInfo.getType().equals("app") && NetworkUtils.isDownloaded(categoryInfo.getUrl())
							&& !NetworkUtils.getInstance(this).isInstalled(categoryInfo.getPackageName())) {
						showInstallDialog(categoryInfo);
						return true;
					}
				}
				showExitDialog();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
	}

}
