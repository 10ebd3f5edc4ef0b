package com.melvitec.zhengqb.backend;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvitec.zhengqb.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalService extends Service {
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("LocalService", "onStart");
		Thread thread = new LocalServiceThread(this, "");
		thread.start();
	}

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	Bundle bundle = null;
        if(null != intent) 
            bundle = intent.getExtras();
        
		Log.i("LocalService", "onStartCommand");
		Thread thread = new LocalServiceThread(this, "");
		thread.start();
		
		if(bundle!=null&&bundle.containsKey(JPushInterface.EXTRA_EXTRA))
		{
			String extra=bundle.getString(JPushInterface.EXTRA_EXTRA);
			Intent intentBoradcast=new Intent();
			Class classToGo = MainActivity.class;
			Intent intentToStartActivity = new Intent(LocalService.this,classToGo);
			try {
					JSONObject json=new JSONObject(extra);
					if(json.length()==0)
					{
						intentBoradcast.putExtra("msg","push");
						intentToStartActivity.putExtra("msg","push");
					}
					else
					{	
						//普通广告的push消息，跳到广告列表或者说点击广告跳转到广告详情传一个多广告id
						if(!json.isNull("type")&&json.getString("type").equals("ads"))
						{
							intentBoradcast.putExtra("ads", json.getString("id"));
							intentToStartActivity.putExtra("ads", json.getString("id"));
						}		
						if(!json.isNull("type")&&json.getString("type").equals("billmoney"))
						{
							intentBoradcast.putExtra("billid", json.getString("id"));
							intentBoradcast.putExtra("appid", json.getString("appId"));
							intentToStartActivity.putExtra("billid", json.getString("id"));
							intentToStartActivity.putExtra("appid", json.getString("appId"));
						}
						if(!json.isNull("type")&&json.getString("type").equals("giftmoney"))
						{
							intentBoradcast.putExtra("giftmoney", json.getString("id"));
							intentToStartActivity.putExtra("giftmoney", json.getString("id"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}		
			//发出广播	
			intentBoradcast.setAction("com.melvitec.openpushmsgboradcast");
	        sendBroadcast(intentBoradcast);
	        //启动activity
	        intentToStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        this.startActivity(intentToStartActivity);
		}
	    return START_STICKY; 
	}
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	private IBinder binder = new LocalBinder(this);
	
	@Override
	public void onCreate() {
		Log.i("LocalService", "onCreate");
		Thread thread = new LocalServiceThread(this, "");
		thread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.i("LocalService", "onDestroy");
		super.onDestroy();
	}
}
