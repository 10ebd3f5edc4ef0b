/*
 * Holds one offer in twenty-five string fields. Most getters are aliases, so several names read
 * one field and a change to that field shows through all of them. downloadUrl has two setters,
 * setDownloadUrl and setApkRequestUrl, and the later call wins.
 */
package com.melvitec.zhengqb.model;

/** An app or task offer of the main lists (parseAppInfos). */
public class AppInfo2 implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Read by getAdId, getAdid and getKey.
	 */
	private String adId;
	private String appId;
	/**
	 * Read by getIconUrl and getImageUrl; ShareListDialog sends it as the share image.
	 */
	private String icon;
	/**
	 * Read by getAppName, getName and getTitle.
	 */
	private String appName;
	/**
	 * Read by getIntro, getIntroHtml and getText.
	 */
	private String info;
	/**
	 * Read by getRunType, getType, getAppType and getCategoryCode.
	 */
	private String runType;
	/**
	 * Read by getStatus and getRemaining.
	 */
	private String cateSort;
	private String adType;
	private String insPic;
	private String apkUrl;
	/**
	 * Read by getPkgMd5 and getApkPath.
	 */
	private String apkName;
	/**
	 * Read by getPkgName, getPackageName and getCategoryKey.
	 */
	private String pkgName;
	private String apkSize;
	private String insTime;
	private String signTime;
	private String stat;
	private String way;
	private String inviteTitle;
	/**
	 * Read by getShareUrl and getTitleUrl; ShareListDialog uses it as the title link, the page
	 * link and the tail of the share text.
	 */
	private String inviteUrl;
	/**
	 * Read by getLink and getShareParams.
	 */
	private String fanliUrl;
	private String pic;
	private String content;
	/**
	 * Read as text by getMoney and getReward.
	 */
	private String maxPoints;
	/**
	 * Read by getDownloadUrl, getUrl and getNavigationUrl; AppInstallReceiver takes the package to
	 * match from its "pgname" parameter.
	 */
	private String downloadUrl;
	private String channel;

	public String getAdId() {
		return adId;
	}

	public String getAdid() {
		return adId;
	}

	public String getKey() {
		return adId;
	}

	public String getAppId() {
		return appId;
	}

	public String getCategoryId() {
		return appId;
	}

	public String getIconUrl() {
		return icon;
	}

	public String getImageUrl() {
		return icon;
	}

	public String getAppName() {
		return appName;
	}

	public String getName() {
		return appName;
	}

	public String getTitle() {
		return appName;
	}

	public String getIntro() {
		return info;
	}

	public String getIntroHtml() {
		return info;
	}

	public String getText() {
		return info;
	}

	public String getRunType() {
		return runType;
	}

	public String getType() {
		return runType;
	}

	public String getAppType() {
		return runType;
	}

	public String getCategoryCode() {
		return runType;
	}

	public String getStatus() {
		return cateSort;
	}

	public String getRemaining() {
		return cateSort;
	}

	public String getImages() {
		return insPic;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public String getPkgMd5() {
		return apkName;
	}

	public String getApkPath() {
		return apkName;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getPackageName() {
		return pkgName;
	}

	public String getCategoryKey() {
		return pkgName;
	}

	public String getSize() {
		return apkSize;
	}

	public String getSignTime() {
		return signTime;
	}

	public String getSignTimes() {
		return signTime;
	}

	public String getFlag() {
		return stat;
	}

	public String getBadge() {
		return way;
	}

	public String getShareTitle() {
		return inviteTitle;
	}

	public String getShareUrl() {
		return inviteUrl;
	}

	public String getTitleUrl() {
		return inviteUrl;
	}

	public String getLink() {
		return fanliUrl;
	}

	public String getShareParams() {
		return fanliUrl;
	}

	public String getImagePath() {
		return pic;
	}

	public String getContent() {
		return content;
	}

	public String getMoney() {
		return maxPoints;
	}

	public String getReward() {
		return maxPoints;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUrl() {
		return downloadUrl;
	}

	public String getNavigationUrl() {
		return downloadUrl;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setRunType(String runType) {
		this.runType = runType;
	}

	public void setCateSort(String cateSort) {
		this.cateSort = cateSort;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setInsPic(String insPic) {
		this.insPic = insPic;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public void setInsTime(String insTime) {
		this.insTime = insTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public void setInviteTitle(String inviteTitle) {
		this.inviteTitle = inviteTitle;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public void setFanliUrl(String fanliUrl) {
		this.fanliUrl = fanliUrl;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMaxPoints(String maxPoints) {
		this.maxPoints = maxPoints;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Writes the same field as setDownloadUrl, replacing any value set there.
	 */
	public void setApkRequestUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
