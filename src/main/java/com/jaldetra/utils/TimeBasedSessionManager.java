/*
 * Checks each open session tab against its time allowance, warns the user once near the end, and
 * closes the tab when time runs out. It reads the shared tab-to-stage map on the timer thread and
 * hands all UI work to the FX thread with Platform.runLater. The SessionEnd and
 * TimeOutWarningShown flags it sets on ServiceDetails are what stop a later run from repeating the
 * close or the warning.
 */
package com.jaldetra.utils;

import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.ui.PAMApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.control.Tab;

/**
 * Runs on a Timer thread every 30 s. A session of time-bound access has a SessionStart (set when
 * its details were fetched) and a Timedifference: the minutes it may run from then. The user is
 * warned once when WARNING_MINUTES or less are left (TimeOutWarningShown is true while the
 * program starts and once warned), and the session is closed when none are left.
 * Exceptions are caught because an uncaught one would cancel the Timer.
 */
public class TimeBasedSessionManager extends TimerTask {
	private static final Logger LOGGER = new Logger();
	private static final double WARNING_MINUTES = 5;

	@Override
	public void run() {
		try {
			// Loops over a copy, so tabs closed later on the FX thread cannot change the map while
			// this loop walks it.
			Map<Tab, ServiceStage> openTabs = new HashMap<Tab, ServiceStage>(PAMApplication.tabServiceStageMap);
			for (Map.Entry<Tab, ServiceStage> entry : openTabs.entrySet()) {
				ServiceDetails serviceDetails = entry.getValue().getServiceDetails();
				if (serviceDetails == null || serviceDetails.getSessionStart() == null || Boolean.TRUE.equals(serviceDetails.getSessionEnd())) {
					continue;
				}
				// Example: 90,000 ms since SessionStart is 1.5 minutes used; with a Timedifference
				// of 30, 28.5 minutes are left.
				double minutesUsed = (System.currentTimeMillis() - serviceDetails.getSessionStart().getTime()) / 60000.0;
				double minutesLeft = serviceDetails.getTimedifference() - minutesUsed;
				String name = serviceDetails.getServiceDisplayName();
				if (minutesLeft <= 0) {
					LOGGER.info("In TimeBasedSessionManager : run method : access time over for session " + serviceDetails.getServiceSessionId());
					// Set here on the timer thread, before the queued close runs, so the next run
					// 30 s later skips this session even if the FX thread has not closed it yet.
					serviceDetails.setSessionEnd(true);
					Tab tab = entry.getKey();
					Platform.runLater(() -> {
						PAMApplication.closeTab(serviceDetails.getServiceSessionId(), "Access time for " + name + " is over");
						// As if the user closed the tab: its handler closes the stage, ends the
						// program and tells the server.
						if (tab.getOnClosed() != null) {
							Event.fireEvent(tab, new Event(Tab.CLOSED_EVENT));
						}
					});
				} else if (minutesLeft <= WARNING_MINUTES && Boolean.FALSE.equals(serviceDetails.getTimeOutWarningShown())) {
					// Set before the dialog is queued so the warning is shown only once; a null
					// flag never matches Boolean.FALSE, so such a session is never warned.
					serviceDetails.setTimeOutWarningShown(true);
					// Rounded up: 4.2 minutes left is shown as 5.
					long minutes = (long) Math.ceil(minutesLeft);
					Platform.runLater(() -> PAMApplication.messageDialog("Warning",
							"Access time for " + name + " ends in " + minutes + " minute(s); the session will then be closed.", "",
							PAMApplication.getprimaryStage()));
				}
			}
		} catch (Exception e) {
			LOGGER.info("In TimeBasedSessionManager : In Exception : run method " + e.getMessage());
		}
	}
}
