/*
 * Describes one exchangeable good with its price in points, total count and stock, filled by the
 * setters and read under display names: getTotal returns count, getRemaining returns stock and
 * getImageUrl returns imagePath.
 */
package com.melvitec.zhengqb.model;

/** Goods of the exchange tabs 1 and 2 (parseGoods). */
public class BonusItem {
	private int convertPrice;
	private int count;
	private String id;
	private String imagePath;
	private String name;
	private int stock;
	private String unit;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imagePath;
	}

	public String getUnit() {
		return unit;
	}

	public int getTotal() {
		return count;
	}

	public int getRemaining() {
		return stock;
	}

	public int getNeedIntegral() {
		return convertPrice;
	}

	/**
	 * Same price as getNeedIntegral, widened from int to float, so 300 comes back as 300.0.
	 */
	public float getPoints() {
		return convertPrice;
	}

	public void setConvertPrice(int convertPrice) {
		this.convertPrice = convertPrice;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
