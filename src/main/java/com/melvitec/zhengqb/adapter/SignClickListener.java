/*
 * Handles a tap on a sign row and picks one action from the app's state. If the app is installed
 * and the button shows the sign label, it launches the app, starts a SignThread that later reports
 * the result, and switches the label to in-progress. If the apk is downloaded but not installed,
 * it installs the file named after the pgmd5 URL parameter. If it is neither, it builds a download
 * dialog into the adapter's shared fields.
 */
package com.melvitec.zhengqb.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.NetworkUtils;

class SignClickListener implements View.OnClickListener{
	final SignAdapter adapter;
	
	private SignViewHolder holder;
	
	private AppInfo2 item;
	
	/**
	 * Seconds to wait before signing, taken from AppInfo2.getSignTime when the row was bound.
	 */
	private String time;
		
	public SignClickListener(SignAdapter adapter, AppInfo2 item, String time, SignViewHolder holder){
		this.adapter = adapter;
		this.item = item;
		this.time = time;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		//最优先权为签到
		if(holder.signButton.getText()=="签到"&&NetworkUtils.getInstance(adapter.context).isInstalled(item.getPackageName())){
			Toast.makeText(adapter.context, "签到"+time+"秒后获得奖励", Toast.LENGTH_SHORT).show();
			// The app is launched before the thread starts, so the wait counts from the launch and
			// SignThread finds the app among running processes.
			NetworkUtils.getInstance(adapter.context).launchApp(item.getPackageName());
			
			SignThread signThread = new SignThread(adapter, adapter.context, time, item);
			signThread.start();
			
			// Changing the label stops later taps from entering this branch again while the thread
			// is still waiting.
			holder.signButton.setText("签到中");
		}else if(NetworkUtils.isApkDownloaded(item.getDownloadUrl())&&!NetworkUtils.getInstance(adapter.context).isInstalled(item.getPackageName())){
			String url=item.getDownloadUrl();
    		Uri u = Uri.parse(url);
    		String pgmd5 = u.getQueryParameter("pgmd5");
    		// The apk name comes from the pgmd5 query parameter: a URL ending in ?pgmd5=abc gives
    		// "abc.apk". A missing parameter gives "null.apk".
    		String filename=pgmd5+".apk";
    		NetworkUtils network=new NetworkUtils(adapter.context);
    		network.installApk(filename);
		}else if(!NetworkUtils.isApkDownloaded(item.getDownloadUrl())&&!NetworkUtils.getInstance(adapter.context).isInstalled(item.getPackageName())){
			// Casting the context requires the adapter to have been built with an Activity
			// context; any other context throws ClassCastException.
			adapter.inflater = ((Activity) adapter.context).getLayoutInflater();   
	    	adapter.dialogView = adapter.inflater.inflate(R.layout.zqb_dialog_001, null);
	    	adapter.dialogView.getBackground().setAlpha(2500);
	    	adapter.dialog = new AlertDialog.Builder(adapter.context).create();
	    	adapter.dialog.show();
	    	// The custom layout is set after show() so that it replaces the content the dialog
	    	// installs when it is shown.
	    	adapter.dialog.getWindow().setContentView(adapter.dialogView);
	    	
	    	adapter.dialogContent = (TextView)adapter.dialogView.findViewById(R.id.zqb_dl_content);
	    	adapter.progressBar = (ProgressBar)adapter.dialogView.findViewById(R.id.zqb_progressBar);
	    	adapter.confirmButton = (Button)adapter.dialogView.findViewById(R.id.zqb_confirm);
	    	// The confirm listener gets the item back from this tag instead of holding it itself.
	    	adapter.confirmButton.setTag(item);
	    	adapter.cancelButton = (Button)adapter.dialogView.findViewById(R.id.zqb_cancel);
	    	
	    	adapter.dialogContent.setText("下载提示");
	    	// The confirm listener compares this label with the install text to choose between
	    	// installing and downloading.
	    	adapter.confirmButton.setText(adapter.context.getResources().getString(R.string.btn_down_now));
	    	adapter.confirmButton.setOnClickListener(new SignDialogConfirmListener(this));
	    	adapter.cancelButton.setOnClickListener(new SignDialogCancelListener(this));
		}
	}
}
