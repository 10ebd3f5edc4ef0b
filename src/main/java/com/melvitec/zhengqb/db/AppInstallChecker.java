/*
 * Opens zhengqb.db at schema version 1 with three tables: app records (package, type, url, time),
 * per-app try time ranges, and received push messages. Every method opens the database, does one
 * query or write, then closes the helper again, so no connection stays open between calls. An
 * offer record moves from type "0" on download to "6" on install by updating the same row, while
 * "1" rows are inserted separately.
 */
package com.melvitec.zhengqb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.melvitec.zhengqb.model.NotifyMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite record of the offered apps (type "0" downloaded, "6" installed, "1" tried, keyed
 * by package name), of the time ranges they were tried, and of the push messages received.
 */
public class AppInstallChecker extends SQLiteOpenHelper {

	public AppInstallChecker(Context context) {
		super(context, "zhengqb.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE app_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT, type TEXT, url TEXT, time TEXT)");
		db.execSQL("CREATE TABLE time_range (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, start_time TEXT, end_time TEXT)");
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, title TEXT, content TEXT, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Now in milliseconds, the form NetworkUtils.formatDate shows. */
	private static String now() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** The id of the package's record of that type, or "" when there is none. */
	public String queryRecord(String pkg, String type) {
		Cursor c = getReadableDatabase().rawQuery("SELECT _id FROM app_record WHERE pkg = ? AND type = ?",
				new String[] { String.valueOf(pkg), type });
		try {
			return c.moveToFirst() ? c.getString(0) : "";
		} finally {
			c.close();
			// Closing in finally releases the cursor and the database even when the read throws.
			close();
		}
	}

	public boolean hasRecord(String pkg, String type) {
		return queryRecord(pkg, type).length() > 0;
	}

	private void insertRecord(String url, String type) {
		// A url ending "?pgname=a.b" stores pkg "a.b"; without that parameter pkg is null.
		String pkg = Uri.parse(url).getQueryParameter("pgname");
		ContentValues values = new ContentValues();
		values.put("pkg", pkg);
		values.put("type", type);
		values.put("url", url);
		values.put("time", now());
		getWritableDatabase().insert("app_record", null, values);
		close();
	}

	/** Records the download of the app at url (its package is the "pgname" parameter). */
	public void check(String url) {
		insertRecord(url, "0");
	}

	/** The downloaded app of that record has been installed. */
	public void markInstalled(String id) {
		ContentValues values = new ContentValues();
		values.put("type", "6");
		values.put("time", now());
		// The row keeps its pkg and url, so afterwards hasRecord(pkg, "0") is false and
		// hasRecord(pkg, "6") is true.
		getWritableDatabase().update("app_record", values, "_id = ?", new String[] { id });
		close();
	}

	/** The app at url has been tried for its full time. */
	public void recordUrl(String url) {
		insertRecord(url, "1");
	}

	/**
	 * Times are stored exactly as passed, unlike the other tables, which stamp now().
	 */
	public void saveRecord(String appId, String startTime, String endTime) {
		ContentValues values = new ContentValues();
		values.put("app_id", appId);
		values.put("start_time", startTime);
		values.put("end_time", endTime);
		getWritableDatabase().insert("time_range", null, values);
		close();
	}

	public void saveNotification(String id, String title, String content) {
		ContentValues values = new ContentValues();
		values.put("msg_id", id);
		values.put("title", title);
		values.put("content", content);
		values.put("time", now());
		getWritableDatabase().insert("message", null, values);
		close();
	}

	/** The stored push messages, newest first. */
	public List<NotifyMessage> getMessages() {
		List<NotifyMessage> messages = new ArrayList<NotifyMessage>();
		Cursor c = getReadableDatabase().rawQuery("SELECT title, content, time FROM message ORDER BY _id DESC", null);
		while (c.moveToNext()) {
			NotifyMessage message = new NotifyMessage();
			message.setTitle(c.getString(0));
			// The message content becomes the subtitle, and the millisecond time text becomes the
			// date.
			message.setSubTitle(c.getString(1));
			message.setDate(c.getString(2));
			messages.add(message);
		}
		c.close();
		close();
		return messages;
	}

	public void clearMessages() {
		// Deletes every stored message; app records and time ranges stay.
		getWritableDatabase().delete("message", null, null);
		close();
	}
}
