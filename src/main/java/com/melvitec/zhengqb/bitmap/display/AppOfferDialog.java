/*
 * Shows one offered app in a dialog built from the layout passed to the constructor, with an image
 * loaded from the server path of the AppInfo2, a close button and one action button whose current
 * label picks what a click does. One label checks the URL with AppInstallChecker and downloads the
 * APK through ApkDownloadTask. Another launches the package named in the navigation URL and
 * records it with UsageWatcher, and a third installs a file named after the URL's MD5 parameter.
 * An AppInstallReceiver for package-added broadcasts is built in onCreate, registered in onStart
 * and unregistered in dismiss, so registration relies on onCreate having built the receiver and
 * filter first.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.backend.UsageWatcher;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.ApkDownloadTask;
import com.melvitec.zhengqb.utils.ImageLoader;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

public class AppOfferDialog extends Dialog implements View.OnClickListener {

	Context context;
	int layoutId;
	Button downloadButton;
	private ImageView closeButton;
	private ImageView mainImage;
	public ImageLoader imageLoader;
	AppInfo2 itemInfo;
	private IntentFilter filter;
	AppInstallReceiver receiver;

	public AppOfferDialog(Context context, int theme, int layoutId, AppInfo2 info) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.itemInfo = info;
	}

	/**
	 * Builds a custom toast from the shared dialog layout with both buttons hidden, so only the
	 * title and msg appear. msg is wrapped in an HTML font tag, so any markup it contains is
	 * rendered as well. The toast sits at the bottom centre, offset 250 pixels upward.
	 */
	public void showTip(Context context, String msg) {
		Toast toast = new Toast(context);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.zqb_dialog_001, null);

		layout.getBackground().setAlpha(2500);

		TextView title = (TextView) layout.findViewById(R.id.zqb_dl_title);
		TextView content = (TextView) layout.findViewById(R.id.zqb_dl_content);
		content.setText(Html.fromHtml("<font color='white'>" + msg + "</font>"));
		title.setText(Html.fromHtml("<font color='yellow'>" + "特别提示" + "</font>"));
		Button confirmButton = (Button) layout.findViewById(R.id.zqb_confirm);
		Button cancelButton = (Button) layout.findViewById(R.id.zqb_cancel);
		confirmButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		toast.setDuration(3000);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 250);
		toast.setView(layout);
		if (toast != null)
			toast.show();
	}

	@Override
	public void dismiss() {
		// Undoes the registration made in onStart on the same context. The close button's cancel()
		// also ends up here, since Dialog.cancel dismisses the dialog.
		context.unregisterReceiver(receiver);
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// The button's label text, not a state field, selects the branch, and the labels are
		// compared exactly, so a label matching none of them does nothing.
		if (v == downloadButton) {
			if (((Button) v).getText().equals("下载")) {
				new AppInstallChecker(context).check(itemInfo.getNavigationUrl());
				new ApkDownloadTask(context, v, itemInfo).execute(new Integer[0]);
			}

			if (((Button) v).getText().equals("体验赚钱")) {
				String navigationUrl = itemInfo.getNavigationUrl();
				// Both values come from the navigation URL's query string, and signtimes is only
				// shown in the tip. A missing parameter yields null, which the string
				// concatenation prints as "null".
				String packageName = Uri.parse(navigationUrl).getQueryParameter("pgname");
				String signtimes = Uri.parse(navigationUrl).getQueryParameter("signtimes");
				new NetworkUtils(context).launchApp(packageName);
				UsageWatcher.getInstance(context).addEntry(navigationUrl, itemInfo);
				
				showTip(context, "[" + itemInfo.getName() + "]体验" + signtimes + "秒后获得奖励");
			}

			if (((Button) v).getText().equals("安装赚钱")) {
				String navigationUrl = itemInfo.getNavigationUrl();
				// The APK file name is the pgmd5 query value followed by ".apk".
				String apkMD5 = Uri.parse(navigationUrl).getQueryParameter("pgmd5");

				String filename = apkMD5 + ".apk";
				
				new NetworkUtils(context).installApk(filename);
				
			}
		}
		if (v == closeButton)
			cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);

		imageLoader = new ImageLoader(context); // 初始化加载图片的loader

		mainImage = (ImageView) findViewById(R.id.mainimg);
		closeButton = (ImageView) findViewById(R.id.zqb_img_button_close);
		closeButton.setOnClickListener(this);

		downloadButton = (Button) findViewById(R.id.zqb_btn_down);
		downloadButton.setOnClickListener(this);
		// The image URL is UrlConfig.serverUrl with the item's image path appended.
		imageLoader.display(UrlConfig.serverUrl + itemInfo.getImagePath(), mainImage);

		// Package-added broadcasts carry a package: URI as their data, so the filter needs the
		// "package" scheme to match them at all.
		filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		receiver = new AppInstallReceiver(this);
	}

	@Override
	protected void onStart() {
		// Registration is paired with the unregister call in dismiss.
		context.registerReceiver(receiver, filter);
		super.onStart();
	}

}
