/*
 * Holds one of the user's bets as strings copied straight from the parsed data, with no number
 * parsing, so blank or odd values pass unchanged to whoever shows them. The getters rename fields:
 * getIssue reads step, getAmount reads betPoints and getWinStatus returns the raw winCount text.
 */
package com.melvitec.zhengqb.model;

/** One of the user's lottery bets (parseBetRecords). */
public class BetRecord {
	private String step;
	private String betName;
	private String red;
	private String blue;
	private String betCount;
	private String betPoints;
	private String betTime;
	private String winCount;
	private String winPoints;
	private String page;

	public String getIssue() {
		return step;
	}

	/**
	 * Red and blue numbers are each kept as one string, in whatever form the parser joined them.
	 */
	public String getRedNumbers() {
		return red;
	}

	public String getBlueNumbers() {
		return blue;
	}

	public String getBetCount() {
		return betCount;
	}

	public String getAmount() {
		return betPoints;
	}

	public String getBetTime() {
		return betTime;
	}

	public String getWinPoints() {
		return winPoints;
	}

	public String getWinStatus() {
		return winCount;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setBetName(String betName) {
		this.betName = betName;
	}

	public void setRed(String red) {
		this.red = red;
	}

	public void setBlue(String blue) {
		this.blue = blue;
	}

	public void setBetCount(String betCount) {
		this.betCount = betCount;
	}

	public void setBetPoints(String betPoints) {
		this.betPoints = betPoints;
	}

	public void setBetTime(String betTime) {
		this.betTime = betTime;
	}

	public void setWinCount(String winCount) {
		this.winCount = winCount;
	}

	public void setWinPoints(String winPoints) {
		this.winPoints = winPoints;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
