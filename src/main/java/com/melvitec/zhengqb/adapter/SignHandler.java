package com.melvitec.zhengqb.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melvitec.zhengqb.model.AppInfo2;

/**
 * Takes sign results from SignThread. what 0 means success, 1 means failure, and arg1 is the row
 * position.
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
				// The name is read at arg1 before the list entry is removed, since removal shifts
				// later positions.
				Toast.makeText(adapter.context, ((AppInfo2) adapter.items.get(msg.arg1)).getName()+"签到成功！", Toast.LENGTH_SHORT).show();
				adapter.items.remove(msg.arg1);
				adapter.notifyDataSetChanged();
				break;
			case 1:
				Toast.makeText(adapter.context, ((AppInfo2) adapter.items.get(msg.arg1)).getName()+"签到失败！", Toast.LENGTH_SHORT).show();
				break;
		}
	}

}
