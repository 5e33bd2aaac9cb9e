/*
 * A reply bean whose three lowercase fields MyNameStrategy maps to Success, Result and
 * ErrorMessage; result stays null when the reply carries no Result.
 */
package com.jaldetra.utils;

import java.util.List;

/**
 * The server's reply envelope when Result is an array; see BaseResponseObject.
 */
public class BaseResponseList<T> {

	private String success;
	private List<T> result;
	private String errorMessage;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
