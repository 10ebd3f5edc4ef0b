/*
 * Takes a serialized list of AppInfo2 entries from the start intent and handles each entry not
 * flagged "Y" in one of three ways. If the package is already installed, it launches the package
 * named in the URL, shows a toast and uploads an install log through InstallTask. Otherwise, if
 * the raw or URL-decoded URL passes NetworkUtils.isLocalApk, it installs the file named after the
 * pgmd5 query parameter. If neither passes, it enqueues a DownloadManager download under that same
 * name in the .zhengqb folder of external storage.
 */
package com.melvitec.zhengqb.backend;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.NetworkUtils;
import com.melvitec.zhengqb.utils.UrlConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class NewUserService extends Service {
	@Override
	public void onStart(Intent intent, int startId) {
		
	}
	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// Each start replaces the apps field with the new list; a null intent skips all work.
			apps = (List) intent.getSerializableExtra("list");

			DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			for (int i = 0; i < apps.size(); i++) {
				AppInfo2 app = (AppInfo2) apps.get(i);
				String url;
				String decodedUrl = "";
				// Entries flagged "Y" are skipped before any decoding, launching or downloading.
				if (app.getFlag().equals("Y")) {
					continue;
				}
				try {
					// decodedUrl keeps its initial value if decoding throws, and the failure is
					// only printed.
					decodedUrl = URLDecoder.decode(app.getUrl(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			
				if (NetworkUtils.getInstance(this).isInstalled(
						app.getPackageName())) {
					url = app.getUrl();
					Uri uri = Uri.parse(url);
					// The package to launch comes from the URL's pgname parameter, not from
					// getPackageName, which only decided that the app is installed.
					String packageName = uri.getQueryParameter("pgname");
					String signtimes = uri.getQueryParameter("signtimes");
					NetworkUtils utils = new NetworkUtils(this);
					utils.launchApp(packageName);
					Toast.makeText(this,
							"[" + app.getName() + "]" + "开始启动！,稍后返回系统消息！",
							Toast.LENGTH_LONG).show();
					LinkedHashMap<String, String> appParams = new LinkedHashMap<String, String>();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					appParams.put("appId", app.getAppId());
					appParams.put("action", "install");
					appParams.put("runId", "spec");
					appParams.put("pkgName", app.getPackageName());
					// startTime and endTime are formatted from two Date objects created moments
					// apart, so they normally show the same second.
					appParams.put("startTime", sdf.format(new Date()));
					appParams.put("endTime", sdf.format(new Date()));
					// The post result plus CRLF becomes the log text that InstallTask uploads on a
					// worker thread.
					String log = NetworkUtils.getInstance(this).post("",
							appParams)
							+ "\r\n";
					InstallTask installTask = new InstallTask(this, log,
							this);
					installTask.execute(new String[0]);
					
				} else {
					if (NetworkUtils.isLocalApk(app.getUrl())) {
						url = app.getUrl();
						Uri uri = Uri.parse(url);
						String md5url = uri.getQueryParameter("pgmd5");
						// The file name is the pgmd5 value plus .apk, e.g. pgmd5=abc123 gives
						// abc123.apk; a missing parameter yields null.apk through string
						// concatenation.
						String actualUrl = md5url + ".apk";
						NetworkUtils utils = new NetworkUtils(this);
						utils.installApk(actualUrl);
					} else if (NetworkUtils.isLocalApk(decodedUrl)) {
						Uri uri = Uri.parse(decodedUrl);
						String md5url = uri.getQueryParameter("pgmd5");
						String actualUrl = md5url + ".apk";
						NetworkUtils utils = new NetworkUtils(this);
						utils.installApk(actualUrl);
					} else if (!NetworkUtils.isLocalApk(app.getUrl())) {
						url = app.getUrl();
						DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
						// The target name is the same pgmd5-plus-.apk name used for local
						// installs, placed under the .zhengqb folder of
						// UrlConfig.externalStorageDir.
						request.setDestinationUri(Uri.fromFile(new File(UrlConfig.externalStorageDir + "/.zhengqb/",
								Uri.parse(app.getUrl()).getQueryParameter("pgmd5") + ".apk")));
						request.setTitle(app.getName());
						downloadManager.enqueue(request);
					}
				}
				
			}
		}
		// 1 is the value of START_STICKY, so the system may restart the service later with a null
		// intent.
		return 1;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	private IBinder binder = new NewUserBinder(this);
	
	private List apps;
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.i("LocalService", "onDestroy");
		super.onDestroy();
	}
}
