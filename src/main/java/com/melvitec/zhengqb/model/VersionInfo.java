/*
 * Holds a version's number, release date, update URL, verify info and intro as strings. The
 * installed version built by NetworkUtils.getCurrentVersion carries only the version number, so
 * that is the one field the installed and the latest version both have.
 */
package com.melvitec.zhengqb.model;

/** A version of the app: the latest one (VersionService) or the installed one. */
public class VersionInfo {
	private String version;
	private String releaseDate;
	private String updateUrl;
	private String verifyInfo;
	private String intro;

	public String getVersion() {
		return version;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getVerifyInfo() {
		return verifyInfo;
	}

	public String getIntro() {
		return intro;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public void setVerifyInfo(String verifyInfo) {
		this.verifyInfo = verifyInfo;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
