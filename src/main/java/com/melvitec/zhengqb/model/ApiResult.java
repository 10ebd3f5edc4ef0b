/*
 * Holds the three reply fields as text. setStatus and setCode write the same field, which getCode
 * reads, so whichever setter runs last wins.
 */
package com.melvitec.zhengqb.model;

/** Status, message and amount of an API reply. */
public class ApiResult {
	private String status;
	private String message;
	private String amount;

	public String getCode() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getAmount() {
		return amount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCode(String status) {
		this.status = status;
	}
}
