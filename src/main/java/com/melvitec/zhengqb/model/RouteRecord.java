/*
 * Holds one bus timetable entry, with its ride time, station and timetable id as strings.
 * getRideTime, getDepartureTime and getTime all return the same rideTime value, and getTimetableId
 * returns timetabId. The fixed serialVersionUID keeps serialized entries readable while the fields
 * stay as they are.
 */
package com.melvitec.zhengqb.model;

/** A bus timetable entry (parseRoutes). */
public class RouteRecord implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String rideTime;
	private String stationId;
	private String stationName;
	private String timetabId;

	public String getRideTime() {
		return rideTime;
	}

	public String getDepartureTime() {
		return rideTime;
	}

	public String getTime() {
		return rideTime;
	}

	public String getStationId() {
		return stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public String getTimetableId() {
		return timetabId;
	}

	public void setRideTime(String rideTime) {
		this.rideTime = rideTime;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setTimetabId(String timetabId) {
		this.timetabId = timetabId;
	}
}
