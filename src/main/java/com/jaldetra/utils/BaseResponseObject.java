/*
 * A generic reply bean of three values; Jackson can build result as T only when the caller gives
 * the full generic type, otherwise object results arrive as maps.
 */
package com.jaldetra.utils;

/**
 * The server's reply envelope {"Success": …, "Result": …, "ErrorMessage": …}, read with
 * MyNameStrategy. Success is the string "true" on success and the boolean false on failure;
 * Jackson reads either into the String.
 */
public class BaseResponseObject<T> {

	private String success;
	private T result;
	private String errorMessage;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
