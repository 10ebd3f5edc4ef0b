package com.melvitec.zhengqb.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melvitec.zhengqb.model.AppInfo2;

/**
 * Takes sign results from SignThread. what 0 means success, 1 means failure, and obj is the signed
 * app.
 */
class SignHandler extends Handler{
	final SignAdapter adapter;
	
	public SignHandler(SignAdapter adapter, SignAdapter signAdapter){
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 0:
				Toast.makeText(adapter.context, ((AppInfo2) msg.obj).getName()+"签到成功！", Toast.LENGTH_SHORT).show();
				adapter.items.remove(msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case 1:
				Toast.makeText(adapter.context, ((AppInfo2) msg.obj).getName()+"签到失败！", Toast.LENGTH_SHORT).show();
				break;
		}
	}

}
