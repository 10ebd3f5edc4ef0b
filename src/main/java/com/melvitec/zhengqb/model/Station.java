/*
 * Holds a bus station's id and name for the seat booking; getId and getName return stationId and
 * stationName, and instances are serializable with a fixed serialVersionUID.
 */
package com.melvitec.zhengqb.model;

/** A bus station of the seat booking (parseStations). */
public class Station implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String stationId;
	private String stationName;

	public String getId() {
		return stationId;
	}

	public String getName() {
		return stationName;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
