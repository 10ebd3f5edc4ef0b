/*
 * create reads the package, the process and the time limit out of the download URL's query, so
 * callers pass only the URL and its entry. addTime then adds up the seconds watched, for
 * comparison with that limit.
 */
package com.melvitec.zhengqb.model;

import android.net.Uri;

import java.util.Date;

/**
 * An app being tried out, watched by UsageWatcher. The url is the item's download URL, whose
 * pgname, process_name and signtimes parameters name the package, its process and the seconds.
 */
public class UsageRecord {
	private AppInfo2 category;
	private String url;
	private String packageName;
	private String processName;
	private Date startTime;
	private int elapsed;
	private int limit;

	public static UsageRecord create(String url, AppInfo2 app) {
		UsageRecord record = new UsageRecord();
		Uri uri = Uri.parse(url);
		record.category = app;
		record.url = url;
		record.packageName = uri.getQueryParameter("pgname");
		record.processName = uri.getQueryParameter("process_name");
		String seconds = uri.getQueryParameter("signtimes");
		// A missing or blank signtimes gives a limit of 0, and "signtimes=30" gives 30; text that
		// is not a number throws NumberFormatException out of create.
		record.limit = seconds == null || seconds.trim().length() == 0 ? 0 : Integer.parseInt(seconds.trim());
		record.startTime = new Date();
		return record;
	}

	public void addTime(int seconds) {
		elapsed += seconds;
	}

	public int getElapsed() {
		return elapsed;
	}

	public int getLimit() {
		return limit;
	}

	public AppInfo2 getCategory() {
		return category;
	}

	public String getUrl() {
		return url;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getProcessName() {
		return processName;
	}

	public Date getStartTime() {
		return startTime;
	}
}
