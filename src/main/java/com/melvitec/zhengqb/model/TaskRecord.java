/*
 * create copies the download URL and package name from the app entry and stamps the start time;
 * addTime then adds up the seconds observed, to be compared with the fixed limit.
 */
package com.melvitec.zhengqb.model;

import java.util.Date;

/** An ad-wall app being tried out, watched by TaskWatcher until its ten seconds are used. */
public class TaskRecord {
	private AppInfo category;
	private String url;
	private String packageName;
	private Date startTime;
	private int elapsed;
	private int limit;

	public static TaskRecord create(AppInfo app) {
		TaskRecord record = new TaskRecord();
		record.category = app;
		record.url = app.getDownloadUrl();
		record.packageName = app.getPackageName();
		record.startTime = new Date();
		// The same for every record; elapsed starts at zero, so after addTime(3) four times it
		// stands at 12, past the limit.
		record.limit = 10;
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

	public AppInfo getCategory() {
		return category;
	}

	public String getUrl() {
		return url;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * Returns the package name, since no separate process name is kept for these apps.
	 */
	public String getProcessName() {
		return packageName;
	}

	public Date getStartTime() {
		return startTime;
	}
}
