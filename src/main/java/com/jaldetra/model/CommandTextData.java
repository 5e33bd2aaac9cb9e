/*
 * Plain data holder for one command exchange in a session: session and sequence ids, the command
 * typed, its response as text and as bytes, an optional file name with file flags, and a timestamp
 * string. Each field is read and written only through its getter and setter, with no checks, and
 * the byte array is stored by reference.
 */
package com.jaldetra.model;

public class CommandTextData {
	private int sessionId;
	private long sequenceId;
	private String commandTyped;
	private String commandResponse;
	private byte[] commandResponseByte;
	private String FileName;
	/**
	 * These Boolean wrappers start as null, so unboxing getIsFile or getIsFileEncrypted before a
	 * setter runs throws NullPointerException.
	 */
	private Boolean isFile;
	private Boolean isFileEncrypted;
	private String timeStamp;

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(long sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getCommandTyped() {
		return commandTyped;
	}

	public void setCommandTyped(String commandTyped) {
		this.commandTyped = commandTyped;
	}

	public String getCommandResponse() {
		return commandResponse;
	}

	public void setCommandResponse(String commandResponse) {
		this.commandResponse = commandResponse;
	}

	public byte[] getCommandResponseByte() {
		return commandResponseByte;
	}

	public void setCommandResponseByte(byte[] commandResponseByte) {
		this.commandResponseByte = commandResponseByte;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public Boolean getIsFile() {
		return isFile;
	}

	public void setIsFile(Boolean isFile) {
		this.isFile = isFile;
	}

	public Boolean getIsFileEncrypted() {
		return isFileEncrypted;
	}

	public void setIsFileEncrypted(Boolean isFileEncrypted) {
		this.isFileEncrypted = isFileEncrypted;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Stores the given string as is; no formatting or parsing happens here.
	 */
	public void setTimeStamp(String instant) {
		this.timeStamp = instant;
	}
}
