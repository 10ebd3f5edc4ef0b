/*
 * Holds a push message's title, subtitle and date as plain strings for the notification list; the
 * date is kept as stored, with no parsing or formatting.
 */
package com.melvitec.zhengqb.model;

/** A stored push message shown by NotifyAdapter. */
public class NotifyMessage {
	private String title;
	private String subTitle;
	private String date;

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getDate() {
		return date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
