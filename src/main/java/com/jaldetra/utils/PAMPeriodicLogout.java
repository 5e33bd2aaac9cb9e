/*
 * Timer task that, on each run, sends a "TimerUpdate" session call for the active tab's service
 * session through APIController.setServiceSessionLogout. It sends only when the session is not
 * flagged as logged off, the app is not locked out, and the foreground-window check passes.
 */
package com.jaldetra.utils;

import com.jaldetra.controller.APIController;
import com.jaldetra.ui.PAMApplication;

import java.util.TimerTask;

import org.eclipse.swt.internal.win32.OS;

public class PAMPeriodicLogout extends TimerTask {
	private static final Logger LOGGER = new Logger();
	

	public void run() {
		// The catch-all keeps an exception, such as one from missing service details, from ending
		// the Timer thread and stopping every later run.
		try {
		     PAMApplication.sysOut("Updating ServiceSessionLogout");
			
			if(PAMApplication.tabServiceStageMap.get(PAMApplication.activeTab)!=null) {
				// The check passes when the client's own window is in the foreground, or when the
				// service's application window is not.
				if ((PAMApplication.PAMApplicationHWND == OS.GetForegroundWindow() || PAMApplication.tabServiceStageMap.get(PAMApplication.activeTab).getAppHandle() != OS.GetForegroundWindow())
						&& !PAMApplication.lockedOut
						&& !PAMApplication.tabServiceStageMap.get(PAMApplication.activeTab).getIsLoggedOff()) {
					String serviceSessionId = PAMApplication.tabServiceStageMap.get(PAMApplication.activeTab).getServiceDetails().getServiceSessionId();
					
					APIController.setServiceSessionLogout(serviceSessionId ,"TimerUpdate");
					
					PAMApplication.sysOut("Updated ServiceSessionLogout for serviceSessionId:"+serviceSessionId);
			 
				}
			}
			
		} catch (Exception e) {
			LOGGER.info("In PAMPeriodicLogout : In Exception : run method "+e.getMessage());
		}

		
	}

}
