/*
 * Hosts the app's four tabs in a TabActivity and builds the update prompt. onCreate starts a
 * VersionCheckTask and registers receivers for the push-message and exit actions, which onDestroy
 * unregisters. It then builds one indicator view per tab from the same zqb_tab layout and adds the
 * make-money, user info, exchange and more tabs in that order, so index 0 is the make-money
 * screen. Some launch extras are passed on to the first tab's intent. onCreateDialog builds dialog
 * id 10 from updateBundle, so that field must be set before the dialog is requested.
 */
package com.melvitec.zhengqb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.melvitec.zhengqb.R;

public class MainActivity extends TabActivity {

	BroadcastReceiver pushReceiver;
	BroadcastReceiver exitReceiver;

	public TabHost tabHost;
	View transactionTab;
	View exchangeTab;
	View moreTab;
	View makeMoneyTab;

	/**
	 * Hidden in onCreate; nothing in this class makes it visible again.
	 */
	public ImageView pointImage;

	/**
	 * Built during field initialisation, so it gets this activity before onCreate has run and
	 * before any view exists.
	 */
	public MainHelper tabHelper = new MainHelper(this);

	private LayoutInflater inflater;
	private View dialogView;

	private TextView contentView;
	private TextView titleView;
	private TextView dateView;

	private AlertDialog updateDialog;

	ProgressBar progressBar;
	Button confirmButton;
	Button cancelButton;
	/**
	 * Read only by onCreateDialog for id 10. It must be non-null there, and its "verIf" key must
	 * be present, or building the dialog throws.
	 */
	Bundle updateBundle;

	String makeMoneyTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.zqb_tabhost);

		new VersionCheckTask(this, this).execute(new String[0]);

		IntentFilter pushFilter = new IntentFilter();
		pushFilter.addAction("com.melvitec.openpushmsgboradcast");
		pushReceiver = new PushMessageReceiver(this);
		// Paired with the unregister call in onDestroy; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		this.registerReceiver(pushReceiver, pushFilter);

		IntentFilter exitFilter = new IntentFilter();
		exitFilter.addAction("com.melvitec.exitboradcast");
		exitReceiver = new TabResetReceiver(this);
		this.registerReceiver(exitReceiver, exitFilter);

		makeMoneyTitle = "挣钱中心";

		tabHost = getTabHost();

		// Each tab indicator is a separate inflation of zqb_tab, filled with its own icon and
		// label.
		makeMoneyTab = View.inflate(this, R.layout.zqb_tab, null);
		((ImageView) makeMoneyTab.findViewById(R.id.zqb_img_indicator))
				.setImageResource(R.drawable.zqb_center_focus);
		((TextView) makeMoneyTab.findViewById(R.id.zqb_txt_indicator))
				.setText(getString(R.string.tab_makemoney));
		// Only the make-money tab keeps a reference to its marker image.
		pointImage = ((ImageView) makeMoneyTab.findViewById(R.id.zqb_img_point));
		pointImage.setImageResource(R.drawable.zqb_point);
		pointImage.setVisibility(View.GONE);

		// When any of "ads", "billid" or "giftmoney" is present, the whole extras bundle is
		// copied, not just that key. Repeating putExtras for several keys writes the same values
		// again.
		Intent i = new Intent(this, ViewPagerActivity.class);
		if (getIntent().hasExtra("ads")) {
			i.putExtras(getIntent().getExtras());
		}
		if (getIntent().hasExtra("billid")) {
			i.putExtras(getIntent().getExtras());
		}
		if (getIntent().hasExtra("giftmoney")) {
			i.putExtras(getIntent().getExtras());
		}

		// The tab's tag is its label text.
		TabSpec makemoneySpec = tabHost
				.newTabSpec(getString(R.string.tab_makemoney))
				.setIndicator(makeMoneyTab).setContent(i);
		// Added first, so this tab is index 0, the tab that the "msg" and "ads" checks below
		// select.
		tabHost.addTab(makemoneySpec);

		transactionTab = View.inflate(this, R.layout.zqb_tab, null);
		((ImageView) transactionTab.findViewById(R.id.zqb_img_indicator))
				.setImageResource(R.drawable.zqb_personal_normal);
		((TextView) transactionTab.findViewById(R.id.zqb_txt_indicator))
				.setText(getString(R.string.tab_transaction));
		TabSpec transactionSpec = tabHost
				.newTabSpec(getString(R.string.tab_transaction))
				.setIndicator(transactionTab)
				.setContent(new Intent(this, UserinfoActivity.class));
		tabHost.addTab(transactionSpec);

		exchangeTab = View.inflate(this, R.layout.zqb_tab, null);
		((ImageView) exchangeTab.findViewById(R.id.zqb_img_indicator))
				.setImageResource(R.drawable.zqb_exchange_normal);
		((TextView) exchangeTab.findViewById(R.id.zqb_txt_indicator))
				.setText(getString(R.string.tab_exchange));
		TabSpec exchangeSpec = tabHost
				.newTabSpec(getString(R.string.tab_exchange))
				.setIndicator(exchangeTab)
				.setContent(new Intent(MainActivity.this, ExchMoreActivity.class));
		tabHost.addTab(exchangeSpec);

		moreTab = View.inflate(this, R.layout.zqb_tab, null);
		((ImageView) moreTab.findViewById(R.id.zqb_img_indicator))
				.setImageResource(R.drawable.zqb_more_normal);
		((TextView) moreTab.findViewById(R.id.zqb_txt_indicator))
				.setText(getString(R.string.tab_more));
		TabSpec moreSpec = tabHost.newTabSpec(getString(R.string.tab_more))
				.setIndicator(moreTab)
				.setContent(new Intent(MainActivity.this, MoreActivity.class));
		tabHost.addTab(moreSpec);

		// Both extras lead to index 0, the make-money tab.
		if (getIntent().hasExtra("msg")) {
			tabHost.setCurrentTab(0);
		}
		if (getIntent().hasExtra("ads")) {
			tabHost.setCurrentTab(0);
		}

		// Registered only after every tab is added and the start tab is chosen, so building the
		// tabs does not reach this listener.
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are released before the superclass teardown.
		this.unregisterReceiver(pushReceiver);
		this.unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for every id except 10, so only id 10 yields a dialog.
		AlertDialog dlg = null;
		switch (id) {

		// update prompt built from updateBundle
		case 10:

			String info = updateBundle.getString("updateIntro");
			updateBundle.getString("updateTitle");
			// Must be present, because equals is called on it below.
			String forceUpdate = updateBundle.getString("verIf");
			String updateNo = updateBundle.getString("updateNo");
			String updateDate = updateBundle.getString("updateDate");

			inflater = getLayoutInflater();
			dialogView = inflater.inflate(R.layout.zqb_dialog_001, null);

			// The dialog is shown before its window content is replaced. AlertDialog installs its
			// own layout when first shown, so content set before show would be overwritten.
			updateDialog = new AlertDialog.Builder(this).create();
			updateDialog.show();
			updateDialog.getWindow().setContentView(dialogView);

			contentView = (TextView) dialogView.findViewById(R.id.zqb_dl_content);
			titleView = (TextView) dialogView.findViewById(R.id.zqb_dl_title);
			// The title shows the update number, not the updateTitle value.
			titleView.setText(updateNo);
			dateView = (TextView) dialogView.findViewById(R.id.zqb_update_date);
			dateView.setVisibility(View.VISIBLE);
			dateView.setText(updateDate);

			progressBar = (ProgressBar) dialogView
					.findViewById(R.id.zqb_progressBar);
			confirmButton = (Button) dialogView.findViewById(R.id.zqb_confirm);
			cancelButton = (Button) dialogView.findViewById(R.id.zqb_cancel);

			contentView.setText(info);
			confirmButton.setText(getResources().getString(
					R.string.btn_upgrade_now));
			confirmButton
					.setOnClickListener(new UpdateButtonClickListener(this));

			cancelButton.setOnClickListener(new DismissDialogClickListener(this));

			// "1" means the update is mandatory
			if (forceUpdate.equals("1")) {
				// For any other value, such as "0", the dialog stays cancelable and both buttons
				// are shown.
				updateDialog.setCancelable(false);
				cancelButton.setVisibility(View.GONE);
			}
			// Android keeps the dialog returned for an id and reuses it on later showDialog calls
			// with that id, so this builder runs only once until that dialog is removed.
			dlg = updateDialog;
			break;
		default:
			break;
		}
		return dlg;
	}

}
