/*
 * Handles the confirm button of the download dialog. If the button reads the install label, it
 * installs the apk named after the pgmd5 parameter of the tagged item's URL. Otherwise it hides
 * both buttons, shows the progress bar and starts a DownloadTask. That task is given the item and
 * both buttons.
 */
package com.melvitec.zhengqb.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.utils.DownloadTask;
import com.melvitec.zhengqb.utils.NetworkUtils;

class SignDialogConfirmListener implements View.OnClickListener{
	final SignClickListener parent;
	
	SignDialogConfirmListener(SignClickListener s){
		parent = s;
	}
	@Override
	public void onClick(View view) {
		if(((Button) view).getText().equals("现在安装")){
			// The item comes from the confirm button's tag, which SignClickListener set when it
			// opened the dialog.
			String url=((AppInfo2)parent.adapter.confirmButton.getTag()).getDownloadUrl();
    		Uri u = Uri.parse(url);
    		String pgmd5 = u.getQueryParameter("pgmd5");
    		String filename=pgmd5+".apk";
    		NetworkUtils network=new NetworkUtils(parent.adapter.context);
    		network.installApk(filename);
    		
		}else{
			// Both buttons are hidden while downloading, so the dialog cannot start a second
			// download.
			parent.adapter.confirmButton.setVisibility(View.GONE);
    		parent.adapter.cancelButton.setVisibility(View.GONE);
    		
    		parent.adapter.progressBar.setVisibility(View.VISIBLE);
			new DownloadTask(parent.adapter.context, parent.adapter.progressBar, ((AppInfo2)parent.adapter.confirmButton.getTag()), parent.adapter.confirmButton, parent.adapter.cancelButton).execute(new Integer[0]);
		}
	}

}
