/*
 * getKey returns the label that tells a day row from the sum row; getReward and getDays return the
 * float amount and int count, which stay zero until set.
 */
package com.melvitec.zhengqb.model;

/** One day row (or the "sum" row) of the sign-in week (EarningsSignTask). */
public class EarnSignRecord {
	private String label;
	private String date;
	private float amount;
	private int count;

	public String getKey() {
		return label;
	}

	public String getDate() {
		return date;
	}

	public float getReward() {
		return amount;
	}

	public int getDays() {
		return count;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
