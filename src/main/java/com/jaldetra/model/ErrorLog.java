/*
 * Error log record whose fields are all strings: where and when the error was logged, at what
 * level, in which code, plus its message and exception text. Jackson omits null fields, and each
 * getter's JsonProperty fixes the serialized key.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ErrorLog {
	private String IpAddress;
	private String LoggedOnDate;
	/**
	 * This field shadows java.lang.Thread inside the class, so any use of the thread type here
	 * needs its full name.
	 */
	private String Thread;
	private String Level;
	private String Namespace;
	private String ClassName;
	private String Method;
	private String Message;
	/**
	 * This field shadows java.lang.Exception inside the class in the same way.
	 */
	private String Exception;

	/**
	 * Serialized under the key "Class", not "ClassName", so readers of this JSON must use that
	 * key.
	 */
	@JsonProperty("Class")
	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	@JsonProperty("IpAddress")
	public String getIpAddress() {
		return IpAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.IpAddress = ipAddress;
	}

	@JsonProperty("LoggedOnDate")
	public String getLoggedOnDate() {
		return LoggedOnDate;
	}

	public void setLoggedOnDate(String loggedOnDate) {
		this.LoggedOnDate = loggedOnDate;
	}

	@JsonProperty("Thread")
	public String getThread() {
		return Thread;
	}

	public void setThread(String thread) {
		this.Thread = thread;
	}

	@JsonProperty("Level")
	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		this.Level = level;
	}

	@JsonProperty("Namespace")
	public String getNamespace() {
		return Namespace;
	}

	public void setNamespace(String namespace) {
		this.Namespace = namespace;
	}

	@JsonProperty("Method")
	public String getMethod() {
		return Method;
	}

	public void setMethod(String method) {
		this.Method = method;
	}

	@JsonProperty("Message")
	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	@JsonProperty("Exception")
	public String getException() {
		return Exception;
	}

	public void setException(String exception) {
		this.Exception = exception;
	}

}
