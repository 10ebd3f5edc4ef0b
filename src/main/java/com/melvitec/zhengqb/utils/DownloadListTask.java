/*
 * Downloads an APK whose URL is built by signing a device-and-app report onto the item's API URL,
 * shows percent progress on a button, then installs it and sends a follow-up report. AsyncTask
 * callbacks forward to downloadApk on the worker, and to updateProgress and onDownloadResult on
 * the UI thread; the result string carries success between them. The file is item.getFileName()
 * plus ".apk" in the .zhengqb folder, and that name is rebuilt identically to install the file or
 * to delete a failed download.
 */
package com.melvitec.zhengqb.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import com.melvitec.zhengqb.model.AppInfo;
import com.melvitec.zhengqb.model.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.LinkedHashMap;

public class DownloadListTask extends AsyncTask<Integer, String, String> {
	
	private Context context;
	private String result;
	private Button button;
	private AppInfo item;
	
	public DownloadListTask(Context ctx, View v, AppInfo _item){
		context = ctx;
		button = (Button) v;
		item = _item;
		// Stays "false" unless the body was written completely, so every exception ends in the
		// failure branch.
		result = "false";
	}
	
	/**
	 * Rejects names whose canonical path escapes the .zhengqb folder, for example "../a.apk".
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
			String timestamp = new Timestamp(System.currentTimeMillis()).toString();
			UserSession session = new UserSession(context);
			LinkedHashMap<String, String> rparams = new LinkedHashMap<String, String>();
			rparams.put("timestamp", timestamp);
			rparams.put("download_app_name", item.getDownloadAppName());
			rparams.put("host_app_name", "挣钱宝");
			rparams.put("action_type", "2");
			rparams.put("action", "download_list");
			rparams.put("network", NetworkUtils.getNetworkType(context));
			rparams.put("product_version", new NetworkUtils(context).getProductVersion());
			rparams.put("imei", NetworkUtils.getImei(context));
			rparams.put("imsi", NetworkUtils.getImsi(context));
			rparams.put("os_version", android.os.Build.VERSION.RELEASE);
			rparams.put("resolution", new NetworkUtils(context).getResolution());
			rparams.put("mac", new NetworkUtils(context).getMacAddress());
			// The inner report is encoded with encodeParams, ended with CRLF and Base64-encoded,
			// so it travels as the single "params" value of the outer map.
			String sign = NetworkUtils.getSigner(context).encodeParams("", rparams)+"\r\n";
			String statuslog = Base64Codec.encode(sign.getBytes());
			LinkedHashMap<String, String> moreParams = new LinkedHashMap<String, String>();
			moreParams.put("app_key", item.getAppKey());
			// The MD5 of UrlConfig.appKey followed by the item's own app key.
			moreParams.put("secret", Md5Util.md5(UrlConfig.appKey+item.getAppKey()));
			moreParams.put("down_complete", "0");
			moreParams.put("from", "lc");
			moreParams.put("api_version", "20");
			moreParams.put("api_key", UrlConfig.signKey);
			moreParams.put("cuid", NetworkUtils.getImei(context));
			moreParams.put("log_id", session.getLogId());
			moreParams.put("params", statuslog);
			// Only the outer map is signed. It is joined with "&", so getApiUrl must already carry
			// a query string.
			String releasedParams = NetworkUtils.getSigner(context).signParams("", moreParams);
			String releasedBackupUrl = item.getApiUrl();
			String realUrl = releasedBackupUrl+"&"+releasedParams;
			
			HttpURLConnection connection = (HttpURLConnection) (new URL(realUrl).openConnection());
			connection.setRequestProperty("User-agent","Mozilla/5.0 (Linux; Android 4.2.1; Nexus 7 Build/JOP40D) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166  Safari/535.19");
			// Requests an uncompressed body so Content-Length matches the bytes counted for
			// progress.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.connect();
			String fileName=item.getFileName()+".apk";
			File file = apkFile(fileName);
			FileOutputStream fos = new FileOutputStream(file);
			InputStream is = connection.getInputStream();
			int total=connection.getContentLength();
			long downloaded=0;
			byte[] buffer=new byte[1024];
			int len=0;
			while((len=is.read(buffer))>0){
				downloaded+=len;
				// Example: total 3072, after two 1024-byte reads gives 100*2048/3072 = 66,
				// truncated by integer division.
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
		if(result.equals("true")){
			button.setText("安装赚钱");
			String fileName=item.getFileName()+".apk";
			NetworkUtils ntk = new NetworkUtils(context);
			ntk.installApk(fileName);
			context.sendBroadcast(new Intent("com.melvitec.installboradcast"));
			// Starts a second report with action type "1" once the installer has been launched,
			// whereas the download request itself carried action_type "2".
			new RequestListTask(this, context, item, "1").execute();
		}else{
			button.setText("下载失败");
			try {
				// Deletes any partial file under the same name, so a retry writes from scratch.
				File paf = apkFile(item.getFileName()+".apk");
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
