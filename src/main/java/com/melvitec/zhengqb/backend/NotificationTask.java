/*
 * Posts a status-bar notification for a custom push message, fetching an optional large icon
 * first. doInBackground downloads and decodes the image at imageUrl. onPostExecute then builds the
 * notification on the UI thread from the bundle's title and message with whatever bitmap came
 * back, which may be null. Tapping the notification starts LocalService with the same extras, and
 * LocalService routes the push.
 */
package com.melvitec.zhengqb.backend;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvitec.zhengqb.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

class NotificationTask extends AsyncTask {
	final PushReceiver receiver;
	private Context context;
	private String imageUrl;
	private Bundle extras;

	public NotificationTask(PushReceiver receiver, Context context,	Bundle extras, String imgUrl) {
		this.receiver = receiver;
		this.imageUrl = imgUrl;
		this.extras = extras;
		this.context = context;
	}

	/**
	 * The varargs are ignored in favour of imageUrl; any failure, such as an unparsable URL or a
	 * network error, is caught and yields null, and the notification then has no large icon.
	 */
	protected Bitmap loadBitmap(Object... urls) {
		Bitmap bitmap = null;
		try {
			URL aURL = new URL(imageUrl);
			InputStream is = aURL.openStream();
			bitmap = BitmapFactory.decodeStream(is);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	@SuppressLint("NewApi")
	protected void showNotification(Bitmap bitmap) {
		if (bitmap != null) {
			Log.i("getWidth", bitmap.getWidth() + "");

			Log.i("getHeight", bitmap.getHeight() + "");
		}

		String msg = extras.getString(JPushInterface.EXTRA_MESSAGE);
		String subject = extras.getString(JPushInterface.EXTRA_TITLE);
		String extra = extras.getString(JPushInterface.EXTRA_EXTRA);

		Intent intent = new Intent(context, LocalService.class);
		intent.putExtras(extras);
		// A random id from 99999 to 188887 serves as both the PendingIntent request code and the
		// notification id, so successive pushes normally neither replace each other nor share one
		// PendingIntent.
		int ID = (int) Math.round((Math.random() * 88888 + 99999));
		// FLAG_UPDATE_CURRENT refreshes the extras if a request code is ever reused, and
		// FLAG_IMMUTABLE keeps them fixed once created.
		PendingIntent contentIntent = PendingIntent.getService(context, ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// 创建下拉通知列表
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification.Builder(context).setSmallIcon(R.drawable.zqb_icon).setWhen(System.currentTimeMillis())
				.setContentTitle(subject).setContentText(msg).setContentIntent(contentIntent).setLargeIcon(bitmap).build();
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_ALL;

		// 设置通知默认图标
		try {
			// Looks up the platform's internal icon view id by reflection and sets the bitmap
			// there when a contentView exists; any failure only prints a stack trace and the
			// notification is still posted.
			Class<?> r = Class.forName("com.android.internal.R$id");
			Field f = r.getField("icon");
			f.setAccessible(true);
			int resId = f.getInt(null);
			if (n.contentView != null && bitmap != null) {
				n.contentView.setImageViewBitmap(resId, bitmap);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}


		nm.notify(ID, n);
	}



	@Override
	protected Object doInBackground(Object... urls) {
		return loadBitmap(urls);
	}



	@Override
	protected void onPostExecute(Object result) {
		showNotification((Bitmap) result);
	}



	
	
}
