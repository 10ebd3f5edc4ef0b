/*
 * Holds one ad-wall app entry in twenty-three string fields, all filled through setters, with only
 * some exposed through getters. Several getters share one field, so renaming a field affects more
 * than one getter name. Being Serializable with a fixed serialVersionUID lets it travel in an
 * Intent or Bundle.
 */
package com.melvitec.zhengqb.model;

/** An app of the third-party ad wall (parseAdApps). */
public class AppInfo implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String adMode;
	/**
	 * Returned as text by getSize; any parsing into a number is left to the caller.
	 */
	private String appFileSize;
	private String appIcon;
	private String appKey;
	/**
	 * Read by both getName and getDownloadAppName.
	 */
	private String appName;
	/**
	 * Read by both getPackageName and getFileName.
	 */
	private String appPackage;
	private String banner;
	private String banner1;
	private String cateType;
	private String category;
	/**
	 * The description text returned by getIntro.
	 */
	private String comment;
	/**
	 * Returned by getDownloadUrl; realDownloadUrl is a separate field, returned by getApiUrl.
	 */
	private String downloadUrl;
	/**
	 * Returned as text by getDownloadCount.
	 */
	private String downNum;
	private String openUrl;
	private String platform;
	private String ratio;
	private String realDownloadUrl;
	private String screen1;
	private String source;
	private String starLevel;
	private String trans;
	private String versionCode;
	private String versionName;

	public String getName() {
		return appName;
	}

	public String getDownloadAppName() {
		return appName;
	}

	public String getPackageName() {
		return appPackage;
	}

	public String getFileName() {
		return appPackage;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getIconUrl() {
		return appIcon;
	}

	public String getIntro() {
		return comment;
	}

	public String getSize() {
		return appFileSize;
	}

	public String getDownloadCount() {
		return downNum;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getApiUrl() {
		return realDownloadUrl;
	}

	public void setAdMode(String adMode) {
		this.adMode = adMode;
	}

	public void setAppFileSize(String appFileSize) {
		this.appFileSize = appFileSize;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setBanner1(String banner1) {
		this.banner1 = banner1;
	}

	public void setCateType(String cateType) {
		this.cateType = cateType;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setDownNum(String downNum) {
		this.downNum = downNum;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public void setRealDownloadUrl(String realDownloadUrl) {
		this.realDownloadUrl = realDownloadUrl;
	}

	public void setScreen1(String screen1) {
		this.screen1 = screen1;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public void setTrans(String trans) {
		this.trans = trans;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
