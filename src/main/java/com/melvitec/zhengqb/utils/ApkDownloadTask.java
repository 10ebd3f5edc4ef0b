/*
 * Downloads one app's APK on an AsyncTask worker while showing percent progress on a button, then
 * installs it and reports the download. The framework callbacks only forward: doInBackground to
 * downloadApk, onProgressUpdate to updateProgress and onPostExecute to onDownloadResult. As a
 * result, the worker writes the file and the result string, while every button change runs on the
 * UI thread. The file name comes from the pgmd5 query parameter of the download URL, and both the
 * success and failure paths rebuild that same name to install or delete the file.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;

public class ApkDownloadTask extends AsyncTask<Integer, String, String> {
	
	/**
	 * Package-visible so StatsReportThread can borrow it for its upload.
	 */
	Context context;
	private String result;
	private Button button;
	private AppInfo2 item;
	
	public ApkDownloadTask(Context ctx, View v, AppInfo2 _item){
		context = ctx;
		button = (Button) v;
		item = _item;
		// Stays "false" unless downloadApk has written the whole body, so any exception leads
		// onDownloadResult into its failure branch.
		result = "false";
	}
	
	/**
	 * Resolves a name inside the .zhengqb folder and rejects any whose canonical path leaves that
	 * folder, such as "../x.apk". A missing pgmd5 parameter concatenates to the name "null.apk".
	 */
	private static File apkFile(String fileName) throws IOException {
		File dir = new File(UrlConfig.externalStorageDir+"/.zhengqb/");
		File file = new File(dir, fileName);
		if(!file.getCanonicalPath().startsWith(dir.getCanonicalPath()+File.separator)){
			throw new IOException("Invalid file name: "+fileName);
		}
		return file;
	}
	
	protected String downloadApk(Integer... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) (new URL(item.getDownloadUrl()).openConnection());
			connection.setRequestProperty("User-agent","Mozilla/5.0 (Linux; Android 4.2.1; Nexus 7 Build/JOP40D) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166  Safari/535.19");
			// Asks for an uncompressed body so the Content-Length used for progress counts the
			// same bytes that are read and written.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.connect();
			String pgmd5 = Uri.parse(item.getDownloadUrl()).getQueryParameter("pgmd5");
			String fileName=pgmd5+".apk";
			File file = apkFile(fileName);
			FileOutputStream fos = new FileOutputStream(file);
			InputStream is = connection.getInputStream();
			int total=connection.getContentLength();
			long downloaded=0;
			byte[] buffer=new byte[1024];
			int len=0;
			while((len=is.read(buffer))>0){
				downloaded+=len;
				// Multiplying before dividing keeps the percentage from collapsing to 0. With
				// total 2048, after the first 1024-byte read this is 100*1024/2048 = 50.
				int progress = (int) (100L*downloaded/total);
				publishProgress(""+progress);
				fos.write(buffer, 0, len);
			}
			fos.close();
			result="true";
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	protected void onDownloadResult(String result) {
			
		// The result arrives as the string written by downloadApk, never null, because the field
		// starts as "false".
		if(result.equals("true")){
			AppInstallChecker checker = new AppInstallChecker(context);
			checker.check(item.getDownloadUrl());
			button.setText("安装赚钱");
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("adid", item.getAdid());
			params.put("action", "down");
			params.put("pkgName", item.getPkgName());
			String signed = NetworkUtils.getSigner(context).signParams("", params)+"\r\n";
			
			// The report is sent on its own thread because this method runs on the UI thread,
			// where network calls are not allowed.
			new StatsReportThread(this, signed).start();
			
			final String url = item.getDownloadUrl();
			String pgmd5 = Uri.parse(url).getQueryParameter("pgmd5");
			String fileName=pgmd5+".apk";
			NetworkUtils ntk = new NetworkUtils(context);
			// Uses the same pgmd5-derived name that downloadApk wrote.
			ntk.installApk(fileName);
			context.sendBroadcast(new Intent("com.melvitec.installboradcast"));
		}else{
			button.setText("下载失败");
			try {
				// A partly written file is removed so a later attempt starts from an empty file.
				File paf = apkFile(Uri.parse(item.getDownloadUrl()).getQueryParameter("pgmd5")+".apk");
				if(paf.exists()){
					paf.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void updateProgress(String... progress){
		button.setText(progress[0]+"%");
	}

	@Override
	protected void onPreExecute() {
		button.setText("等待");
	}

	@Override
	protected String doInBackground(Integer... params) {
		return downloadApk(params);
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		updateProgress(progress);
	}

	@Override
	protected void onPostExecute(String result) {
		onDownloadResult(result);
	}

}
