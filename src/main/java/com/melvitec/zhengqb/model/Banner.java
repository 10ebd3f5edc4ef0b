/*
 * Holds one main-screen banner as its parser fills it through the setters; of its six string
 * fields only the image path is read back, through getImagePath, which returns the img field.
 */
package com.melvitec.zhengqb.model;

/** A banner of the main screen (parseImageItems). */
public class Banner implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String img;
	private String pkgName;
	private String sort;
	private String type;
	private String url;

	public String getImagePath() {
		return img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
