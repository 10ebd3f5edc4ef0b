/*
 * Downloads an update APK to a fixed file name while driving a progress bar, then hides the bar
 * and shows the action buttons. The worker sets done only after the whole body is written.
 * doInBackground always returns null, so onUpdateDone judges success from done, which it reads
 * after doInBackground has returned. The secondary button appears only when the isWifi flag equals
 * "0".
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.melvitec.zhengqb.model.AppInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class UpdateDownloadTask extends AsyncTask<Integer, String, List<Integer>> {
	
	private Context context;
	private View progressView;
	private Button actionButton;
	private Button secondaryButton;
	private AppInfo2 item;
	private String flag;
	private boolean done;
	
	/**
	 * The URL is wrapped in a new AppInfo2 only to carry it. v must be a ProgressBar because
	 * updateProgress casts it, and isWifi must be non-null because onUpdateDone calls equals on
	 * it.
	 */
	public UpdateDownloadTask(Context ctx, View v, String url, Button btn, Button sbtn, String isWifi){
		actionButton = btn;
		flag = isWifi;
		secondaryButton = sbtn;
		context = ctx;
		progressView = v;
		item = new AppInfo2();
		item.setDownloadUrl(url);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected List<Integer> doInBackground(Integer... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) (new URL(item.getDownloadUrl()).openConnection());
			connection.setRequestProperty("User-agent",
					"Mozilla/5.0 (Linux; Android 4.2.1; Nexus 7 Build/JOP40D) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166  Safari/535.19");
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.connect();
			// Every run overwrites the same zqb.apk in the .zhengqb folder.
			String fileName = "zqb.apk";
			File file = new File(UrlConfig.externalStorageDir + "/.zhengqb/",
					fileName);
			FileOutputStream fos = new FileOutputStream(file);
			InputStream is = connection.getInputStream();
			int total = connection.getContentLength();
			long downloaded = 0;
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) > 0) {
				downloaded += len;
				// Example: with Content-Length 4096, after three 1024-byte reads this is
				// 100*3072/4096 = 75.
				int progress = (int) (100L * downloaded / total);
				publishProgress("" + progress);
				fos.write(buffer, 0, len);
			}
			fos.close();
			done = true;
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		updateProgress(progress);
	}

	@Override
	protected void onPostExecute(List<Integer> result) {
		onUpdateDone(result);
	}

	protected void onUpdateDone(List<Integer> result) {
		progressView.setVisibility(View.GONE);
		actionButton.setVisibility(View.VISIBLE);
		if (flag.equals("0")) {
			secondaryButton.setVisibility(View.VISIBLE);
		} else {
			secondaryButton.setVisibility(View.GONE);
		}
		// A download that failed partway offers itself again instead of the install.
		actionButton.setText(done ? "现在安装" : "下载失败");
	}

	/**
	 * Parses the percent string published by doInBackground back into an int for the bar.
	 */
	protected void updateProgress(String... progress) {
		((ProgressBar) progressView).setProgress(Integer.parseInt(progress[0]));
	}
}
