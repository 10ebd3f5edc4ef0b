/*
 * Holds one winner line: getAccountNo returns userId and getMessage returns prizeName, both as
 * received strings.
 */
package com.melvitec.zhengqb.model;

/** A lottery winner line (parseWinnerRecords). */
public class WinnerRecord {
	private String userId;
	private String prizeName;
	private String winClass;

	public String getAccountNo() {
		return userId;
	}

	public String getMessage() {
		return prizeName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

	public void setWinClass(String winClass) {
		this.winClass = winClass;
	}
}
