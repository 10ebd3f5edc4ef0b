/*
 * Install button handler: when the clicked button shows the install label, it derives the APK file
 * name from the tag's download URL and passes it to NetworkUtils.installApk.
 */
package com.melvitec.zhengqb.activity;

import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.NetworkUtils;

class InstallClickListener implements View.OnClickListener {
	final BaseActivity activity;

	InstallClickListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onClick(View view) {
		Button button = (Button) view;
		// Only this exact label matches; any other button text makes the click do nothing.
		if (button.getText().equals("现在安装")) {
			AppInfo2 app = (AppInfo2) view.getTag();
			String downloadUrl = app.getDownloadUrl();
			Uri uri = Uri.parse(downloadUrl);
			// The name is the pgmd5 query value plus .apk; without that parameter
			// getQueryParameter returns null and the name becomes null.apk.
			String filename = uri.getQueryParameter("pgmd5") + ".apk";
			NetworkUtils networkUtils = new NetworkUtils(activity);
			networkUtils.installApk(filename);
		}

	}
}
