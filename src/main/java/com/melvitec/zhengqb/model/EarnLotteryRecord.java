/*
 * Holds one row of the earnings or payment log as strings taken from the parsed data. The display
 * getters are aliases: getCreateTime, getDate and getTime all return the raw logTime, getAmount
 * and getMoney return cr, getRebate and getIntro return action, getTitle and getName return
 * source, and getCategory returns appType, so formatting the time is left to the caller.
 */
package com.melvitec.zhengqb.model;

/** One earnings or payment log row (parseLogRecords). */
public class EarnLotteryRecord {
	private String action;
	private String appType;
	private String dr;
	private String cr;
	private String fromId;
	private String icon;
	private String logTime;
	private String source;

	public String getCategory() {
		return appType;
	}

	public String getIconUrl() {
		return icon;
	}

	public String getCreateTime() {
		return logTime;
	}

	public String getDate() {
		return logTime;
	}

	public String getTime() {
		return logTime;
	}

	public String getAmount() {
		return cr;
	}

	public String getMoney() {
		return cr;
	}

	public String getRebate() {
		return action;
	}

	public String getTitle() {
		return source;
	}

	public String getName() {
		return source;
	}

	public String getIntro() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setDr(String dr) {
		this.dr = dr;
	}

	public void setCr(String cr) {
		this.cr = cr;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
