/*
 * Serializable data holder for one current tenant of a rented room, with job and gender as text.
 */
package cn.pelrenix.app.entity;

import java.io.Serializable;

/**
 * 已租房间的租客
 */
public class ApartmentInfoRoomie implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 职业 */
	private String job;
	/** 性别：小伙/姑娘 */
	private String gender;

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	/**
	 * Gender is free text, not a numeric code.
	 */
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
