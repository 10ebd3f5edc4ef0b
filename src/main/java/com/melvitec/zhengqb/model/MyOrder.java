/*
 * Holds one rebate order as strings from the parser; getOrderNo and getRebate return their fields
 * as received, and getCreateTime returns saveDate unformatted.
 */
package com.melvitec.zhengqb.model;

/** A rebate order (parseRebates). */
public class MyOrder {
	private String userId;
	private String orderNo;
	private String saveDate;
	private String rebate;
	private String rebateDate;

	public String getOrderNo() {
		return orderNo;
	}

	public String getRebate() {
		return rebate;
	}

	public String getCreateTime() {
		return saveDate;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setSaveDate(String saveDate) {
		this.saveDate = saveDate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public void setRebateDate(String rebateDate) {
		this.rebateDate = rebateDate;
	}
}
