/*
 * Describes one virtual bonus with an int id, a float price in points, an icon, a name and a text.
 * The getters pair up over shared fields: getName and getTitle return bonusName, getPoints and
 * getPrice return bonusPoints, getIconPath returns bonusIcon and getIntro returns bonusText, so
 * either name of a pair gives the same value.
 */
package com.melvitec.zhengqb.model;

/** A virtual bonus of exchange tab 3 (parseBonuses). */
public class BonusItem2 {
	private int bonusId;
	private float bonusPoints;
	private String bonusIcon;
	private String bonusName;
	private String bonusText;
	private String bonusType;

	public int getId() {
		return bonusId;
	}

	public String getName() {
		return bonusName;
	}

	public String getTitle() {
		return bonusName;
	}

	public float getPoints() {
		return bonusPoints;
	}

	public float getPrice() {
		return bonusPoints;
	}

	public String getIconPath() {
		return bonusIcon;
	}

	public String getIntro() {
		return bonusText;
	}

	public void setBonusId(int bonusId) {
		this.bonusId = bonusId;
	}

	public void setBonusPoints(float bonusPoints) {
		this.bonusPoints = bonusPoints;
	}

	public void setBonusIcon(String bonusIcon) {
		this.bonusIcon = bonusIcon;
	}

	public void setBonusName(String bonusName) {
		this.bonusName = bonusName;
	}

	public void setBonusText(String bonusText) {
		this.bonusText = bonusText;
	}

	public void setBonusType(String bonusType) {
		this.bonusType = bonusType;
	}
}
