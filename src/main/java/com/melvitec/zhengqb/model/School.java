/*
 * Holds a school's id and name for the seat booking; getId and getName return schoolId and
 * schoolName, and the class is serializable with a fixed serialVersionUID.
 */
package com.melvitec.zhengqb.model;

/** A school of the seat booking (parseSchools). */
public class School implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String schoolId;
	private String schoolName;

	public String getId() {
		return schoolId;
	}

	public String getName() {
		return schoolName;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
