/*
 * Plain holder of one account row whose getters expose fields under other names: getTitle reads
 * runName, getBalance reads points and getIconPath reads icon. Being Serializable with a fixed
 * serialVersionUID lets it travel in an Intent or Bundle.
 */
package com.melvitec.zhengqb.model;

/** One earnings account row of the account list (parseCreditItems). */
public class AccountInfo implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String icon;
	private float points;
	private String runName;
	private String runId;
	private String type;

	public String getIconPath() {
		return icon;
	}

	public String getTitle() {
		return runName;
	}

	public float getBalance() {
		return points;
	}

	public String getType() {
		return type;
	}

	public String getRunId() {
		return runId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPoints(float points) {
		this.points = points;
	}

	public void setRunName(String runName) {
		this.runName = runName;
	}

	public void setRunId(String runId) {
		this.runId = runId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
