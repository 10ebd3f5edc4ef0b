/*
 * The constructor takes the views to update. doInBackground streams the file in 1 KB chunks on a
 * worker thread and reports the percent done; onProgressUpdate and onPostExecute run on the UI
 * thread. The download folder must exist first, as AppConfig.init makes it, or opening the file
 * fails and the task ends with false.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.melvitec.zhengqb.model.AppInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an offer's apk into the download folder as <pgmd5>.apk while the dialog's progress bar
 * shows the progress; then the dialog's buttons come back, the confirm button as "现在安装".
 */
public class DownloadTask extends AsyncTask<Integer, Integer, Boolean> {

	private Context context;
	private ProgressBar progressBar;
	private AppInfo2 item;
	private Button confirmButton;
	private Button cancelButton;

	public DownloadTask(Context ctx, ProgressBar bar, AppInfo2 _item, Button confirm, Button cancel) {
		context = ctx;
		progressBar = bar;
		item = _item;
		confirmButton = confirm;
		cancelButton = cancel;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) (new URL(item.getDownloadUrl()).openConnection());
			// Asking for identity encoding keeps the body uncompressed, so the bytes counted match
			// getContentLength.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.connect();
			// The file is named by the URL's pgmd5 parameter, the name isDownloaded looks for; a
			// URL without that parameter yields "null.apk".
			String fileName = Uri.parse(item.getDownloadUrl()).getQueryParameter("pgmd5") + ".apk";
			File dir = new File(UrlConfig.externalStorageDir + "/.zhengqb/");
			FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
			InputStream is = connection.getInputStream();
			int total = connection.getContentLength();
			long downloaded = 0;
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) > 0) {
				downloaded += len;
				fos.write(buffer, 0, len);
				// The long product keeps large files from overflowing int: 512000 of 1024000 bytes
				// gives 51200000 / 1024000 = 50.
				publishProgress((int) (100L * downloaded / total));
			}
			fos.close();
			is.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		progressBar.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(Boolean done) {
		progressBar.setVisibility(View.GONE);
		confirmButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		// On failure the buttons come back, but the confirm button keeps its earlier text.
		if (done) {
			confirmButton.setText("现在安装");
		}
	}
}
