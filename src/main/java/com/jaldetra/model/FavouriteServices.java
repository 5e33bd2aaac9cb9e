/*
 * A request bean whose three values Jackson writes under the exact keys UserId, ServiceId and
 * IsFavouriteFlag, as the getters' annotations give them.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Marks (IsFavouriteFlag 1) or unmarks (0) a service as a favourite of the user.
 */
public class FavouriteServices {

	private int UserId;
	private int ServiceId;
	/**
	 * An Integer, unlike the two ids, so an unset flag is sent as null while an unset id is sent
	 * as 0.
	 */
	private Integer IsFavouriteFlag;

	@JsonProperty("UserId")
	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		this.UserId = userId;
	}

	@JsonProperty("ServiceId")
	public int getServiceId() {
		return ServiceId;
	}

	public void setServiceId(int serviceId) {
		this.ServiceId = serviceId;
	}

	@JsonProperty("IsFavouriteFlag")
	public Integer getIsFavouriteFlag() {
		return IsFavouriteFlag;
	}

	public void setIsFavouriteFlag(Integer isFavouriteFlag) {
		this.IsFavouriteFlag = isFavouriteFlag;
	}
}
