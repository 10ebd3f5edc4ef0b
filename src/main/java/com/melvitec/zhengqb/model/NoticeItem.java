/*
 * Carries one survey of the research list, filled by the setters and serializable with a fixed
 * serialVersionUID so it can be handed on whole. Every value is a string as received: getSurveyId
 * returns surId, getPoints and getReward both return points, getOrderTip returns info and getType
 * returns ctype.
 */
package com.melvitec.zhengqb.model;

/** A survey of the research list (parseSurveys). */
public class NoticeItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String surId;
	private String icon;
	private String title;
	private String subtitle;
	private String content;
	private String points;
	private String info;
	private String ifPic;
	private String ctype;

	public String getSurveyId() {
		return surId;
	}

	public String getIconUrl() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPoints() {
		return points;
	}

	public String getReward() {
		return points;
	}

	public String getOrderTip() {
		return info;
	}

	public String getType() {
		return ctype;
	}

	/**
	 * ifPic is returned as received text, not a boolean, so callers compare it as a string.
	 */
	public String getIfPic() {
		return ifPic;
	}

	public void setSurId(String surId) {
		this.surId = surId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIfPic(String ifPic) {
		this.ifPic = ifPic;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}
}
