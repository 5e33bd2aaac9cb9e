/*
 * Describes a process by its executable, window title, path, name, MD5 value and command line,
 * plus a whitelist marker. Each is a String behind plain getters and setters with no checks.
 */
package com.jaldetra.model;

public class RestrictedProcesses {
	private String ProcessExecutable;
	private String ProcessTitle;
	/**
	 * Held as a String rather than a boolean, so the text supplied is kept as it is and no value
	 * is interpreted here.
	 */
	private String IsProcessWhiteList;
	private String ProcessPath;
	private String ProcessName;
	/**
	 * Stored as given, and nothing here computes or compares a digest.
	 */
	private String ProcessMD5;
	private String ProcessCommand;
	public String getProcessExecutable() {
		return ProcessExecutable;
	}
	public void setProcessExecutable(String processExecutable) {
		ProcessExecutable = processExecutable;
	}
	public String getProcessTitle() {
		return ProcessTitle;
	}
	public void setProcessTitle(String processTitle) {
		ProcessTitle = processTitle;
	}
	public String getIsProcessWhiteList() {
		return IsProcessWhiteList;
	}
	public void setIsProcessWhiteList(String isProcessWhiteList) {
		IsProcessWhiteList = isProcessWhiteList;
	}
	public String getProcessPath() {
		return ProcessPath;
	}
	public void setProcessPath(String processPath) {
		ProcessPath = processPath;
	}
	public String getProcessName() {
		return ProcessName;
	}
	public void setProcessName(String processName) {
		ProcessName = processName;
	}
	public String getProcessMD5() {
		return ProcessMD5;
	}
	public void setProcessMD5(String processMD5) {
		ProcessMD5 = processMD5;
	}
	public String getProcessCommand() {
		return ProcessCommand;
	}
	public void setProcessCommand(String processCommand) {
		ProcessCommand = processCommand;
	}
}
