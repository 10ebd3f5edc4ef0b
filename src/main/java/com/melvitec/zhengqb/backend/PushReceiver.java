/*
 * Dispatches JPush broadcasts by action. A new registration id is sent on through
 * RegistrationTask, and a custom message becomes a local notification through NotificationTask. A
 * received notification is stored through AppInstallChecker, and an opened one is reported to
 * JPush and then routed by openPush. LocalService also calls openPush when a notification built
 * here is tapped, so both paths share one routing rule.
 */
package com.melvitec.zhengqb.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvitec.zhengqb.activity.MainActivity;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	private Bitmap bitmap = null;

	@Override
	public void onReceive(Context context, Intent  intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			RegistrationTask rt = new RegistrationTask(this, context, registrationId);
			rt.execute();	
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

    		String url = "";
			try {
					// Only a JSON object with type "ads" sets url, to iconBaseUrl plus its icon
					// field. An empty object returns without posting anything, and a parse failure
					// is only printed, so the notification is still shown without an image.
					JSONObject json=new JSONObject(extra);
					if(json.length()==0)
					{
						return;
					}
					else
					{	
						//普通广告的push消息，跳到广告列表或者说点击广告跳转到广告详情传一个多广告id
						if(!json.isNull("type")&&json.getString("type").equals("ads"))
						{
							url =UrlConfig.iconBaseUrl+ json.getString("icon");
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
			}
			
			
			
		 	// The whole bundle is passed so the notification can show its title and message and
		 	// carry the extras into LocalService.
		 	NotificationTask nt = new NotificationTask(this, context, bundle, url);
			nt.execute();	
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			String notificationId = bundle.getString(JPushInterface.EXTRA_PUSH_ID);
			String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String notificationMessage = bundle.getString(JPushInterface.EXTRA_ALERT);

			//保存到数据库
			AppInstallChecker checker = new AppInstallChecker(context);
			// Stores the push id, title and alert text through AppInstallChecker.
			checker.saveNotification(notificationId, notificationTitle, notificationMessage);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// The open is reported to JPush by message id before routing.
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			Log.d("JPush", "[PushReceiver] 用户点击打开了通知");

			openPush(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

		}	
			
			
	}

	/** Routes an opened push: tells the running tabs by broadcast and starts MainActivity with the same extras. */
	static void openPush(Context context, String extra) {
		Intent intentBoradcast=new Intent();
		Class classToGo = MainActivity.class;
		Intent intentToStartActivity = new Intent(context,classToGo);
		try {
				// An empty object tags both intents with msg=push. Otherwise the type field picks
				// the keys: ads puts ads=id, billmoney puts billid and appid, and giftmoney puts
				// giftmoney=id. For example, {"type":"billmoney","id":"7","appId":"3"} gives
				// billid=7 and appid=3 on both intents. An unknown type adds nothing. A parse
				// error is only printed, so both intents still go out with whatever extras were
				// already added.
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
					//信用账单的push，要传两个参数，一个是账单的id，一个是appId
					if(!json.isNull("type")&&json.getString("type").equals("billmoney"))
					{
						intentBoradcast.putExtra("billid", json.getString("id"));
						intentBoradcast.putExtra("appid", json.getString("appId"));
						intentToStartActivity.putExtra("billid", json.getString("id"));
						intentToStartActivity.putExtra("appid", json.getString("appId"));
					}		
					
					//交易流水中点击金币传一个参数，到home页，看一下收益状况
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
         // The broadcast goes out before the activity starts, and both carry the same keys.
         context.sendBroadcast(intentBoradcast);
            
         
         //启动activity
         intentToStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intentToStartActivity);
	}
}
