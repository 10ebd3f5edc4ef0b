/*
 * Holds one task row in six string fields, each read through one or more getter names. runId
 * answers getId, getAdId and getAct; type answers getType, getCode, getSysName, getTag and
 * getAdType; runName answers getTitle and getRunName.
 */
package com.melvitec.zhengqb.model;

/** One task of the share / new-user task lists (parseRunRecords). */
public class AdItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String runId;
	private String info;
	/**
	 * Returned by getCompleted.
	 */
	private String label;
	/**
	 * Kept as text; getPoints and getMoney both return it unchanged.
	 */
	private String points;
	private String runName;
	private String type;

	public String getId() {
		return runId;
	}

	public String getAdId() {
		return runId;
	}

	public String getAct() {
		return runId;
	}

	public String getType() {
		return type;
	}

	public String getCode() {
		return type;
	}

	public String getSysName() {
		return type;
	}

	public String getTag() {
		return type;
	}

	public String getAdType() {
		return type;
	}

	public String getTitle() {
		return runName;
	}

	public String getRunName() {
		return runName;
	}

	public String getPoints() {
		return points;
	}

	public String getMoney() {
		return points;
	}

	public String getCompleted() {
		return label;
	}

	public void setRunId(String runId) {
		this.runId = runId;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setRunName(String runName) {
		this.runName = runName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
