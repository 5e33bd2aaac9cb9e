/*
 * Ties a JavaFX Stage to the launched service it shows, holding the service's details, two native
 * handles, a process id and a list of child processes, plus tunnel, log-off and service flags.
 */
package com.jaldetra.model;

import java.util.List;

import javafx.stage.Stage;

public class ServiceStage {
	
	private Stage stage;
	
	/**
	 * The handles and processId are primitive longs, so each reads 0 until its setter is called.
	 */
	private long stageHandle;
	
	private long appHandle;
	
	private ServiceDetails serviceDetails;
	
	private List<Process> processes;
	
	/**
	 * Has no setter of its own: only setTunnelThread turns it true, and nothing here turns it back
	 * to false.
	 */
	private Boolean isTunnelConnection = false;
	
	private Thread tunnelThread;
	
	private Boolean isLoggedOff = false;
	
	private long processId;
	
	/**
	 * Defaults to true, while isLoggedOff defaults to false; both are boxed, so passing null to
	 * their setters makes the getters return null.
	 */
	private Boolean isService = true;
	
	public Stage getStage() {
		return stage;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public long getStageHandle() {
		return stageHandle;
	}

	public void setStageHandle(long stageHandle) {
		this.stageHandle = stageHandle;
	}

	public long getAppHandle() {
		return appHandle;
	}

	public void setAppHandle(long appHandle) {
		this.appHandle = appHandle;
	}
	
	public ServiceDetails getServiceDetails() {
		return serviceDetails;
	}

	public void setServiceDetails(ServiceDetails serviceDetails) {
		this.serviceDetails = serviceDetails;
	}
	
	public List<Process> getProcesses() {
		return processes;
	}

	public void setProcesses(List<Process> processes) {
		this.processes = processes;
	}

	public Thread getTunnelThread() { return tunnelThread; }
	public void setTunnelThread(Thread tunnelThread) 
	{ 	
		// Marks the stage as a tunnel connection even when tunnelThread is null, so
		// getIsTunnelConnection reports whether setTunnelThread was ever called, not whether a
		// thread exists.
		this.tunnelThread = tunnelThread;
		this.isTunnelConnection = true;
	}

	public Boolean getIsTunnelConnection() { return isTunnelConnection; }

	public void setIsLoggedOff(Boolean isLoggedOff) { this.isLoggedOff = isLoggedOff; }
	public Boolean getIsLoggedOff() { return isLoggedOff; }
	
	public void setIsService(Boolean isLoggedOff) { this.isService = isLoggedOff; }
	public Boolean getIsService() { return isService; }
	
	public void setProcessId(long processId) { this.processId = processId; }
	public long getProcessId() { return processId; }
	
}
