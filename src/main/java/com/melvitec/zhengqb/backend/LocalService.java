/*
 * Starts a LocalServiceThread, which runs ServiceWorker.process, on creation and on every start
 * request. When a start intent carries the JPush extra, the push is routed through
 * PushReceiver.openPush.
 */
package com.melvitec.zhengqb.backend;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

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
        // Because the service returns START_STICKY, the system can restart it with a null intent,
        // so the extras are read only when an intent is present.
        if(null != intent) 
            bundle = intent.getExtras();
        
		Log.i("LocalService", "onStartCommand");
		Thread thread = new LocalServiceThread(this, "");
		thread.start();
		
		// NotificationTask builds its tap intent for this service from the push bundle, so tapping
		// that notification reaches this line.
		if(bundle!=null&&bundle.containsKey(JPushInterface.EXTRA_EXTRA))
			PushReceiver.openPush(this, bundle.getString(JPushInterface.EXTRA_EXTRA));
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
