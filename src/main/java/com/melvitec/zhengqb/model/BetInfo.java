/*
 * Carries one lottery issue with its times, state, price per bet, free count and balance, as a
 * parser or client sets them. Several getters are aliases over one field, so a value written
 * through any setter is seen by every getter of that field. The fixed serialVersionUID keeps
 * serialized copies readable while the field list stays the same.
 */
package com.melvitec.zhengqb.model;

/** A lottery issue and its bet settings (parseBetItems, BetInfoClient). */
public class BetInfo implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String betId;
	private String betName;
	private String betType;
	private String drawTime;
	private String endTime;
	private String page;
	private int perPoints;
	private String rows;
	private String startTime;
	private String state;
	private String step;
	private int free;
	private double balance;

	public String getBetId() {
		return betId;
	}

	public String getName() {
		return betName;
	}

	public String getDrawTime() {
		return drawTime;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * getUnitPrice and getBetPrice both return perPoints, the price of one bet.
	 */
	public int getUnitPrice() {
		return perPoints;
	}

	public int getBetPrice() {
		return perPoints;
	}

	public String getStatus() {
		return state;
	}

	public String getStep() {
		return step;
	}

	/**
	 * getStep, getIssue and getIssueNo all return the same step value.
	 */
	public String getIssue() {
		return step;
	}

	public String getIssueNo() {
		return step;
	}

	public int getFreeFlag() {
		return free;
	}

	public int getFreeStatus() {
		return free;
	}

	public double getBalance() {
		return balance;
	}

	public void setBetId(String betId) {
		this.betId = betId;
	}

	public void setBetName(String betName) {
		this.betName = betName;
	}

	public void setBetType(String betType) {
		this.betType = betType;
	}

	public void setDrawTime(String drawTime) {
		this.drawTime = drawTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPerPoints(int perPoints) {
		this.perPoints = perPoints;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStep(String step) {
		this.step = step;
	}

	/**
	 * setFree and setFreeCount write the one field that getFreeFlag and getFreeStatus both read.
	 */
	public void setFree(int free) {
		this.free = free;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setFreeCount(int free) {
		this.free = free;
	}
}
