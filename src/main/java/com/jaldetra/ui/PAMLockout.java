/*
 * A timer task that locks the application once the user has been idle system-wide, or the
 * application has stayed out of the foreground, for the configured session lockout time. Each run
 * reads that time in minutes and turns it into seconds. It then compares it against the Win32 idle
 * time and against the time stored in PAMApplication.appInBackgroundTime. Foreground tracking is
 * shared with PAMApplication through the static appInBackground flag and timestamp. This task sets
 * them when focus leaves and clears them on return or lockout.
 */
package com.jaldetra.ui;

import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;

import java.util.Date;
import java.util.TimerTask;

import javafx.application.Platform;

import org.eclipse.swt.internal.win32.OS;

public class PAMLockout extends TimerTask 
{
	User user = null;
	
	private static final Logger LOGGER = new Logger();
	
	public PAMLockout(User tmpUser)
	{
		user = tmpUser;
	}
	
	@Override
	public void run() {
		try
		{
			// Minutes to seconds, e.g. "5" gives 300. A non-numeric setting throws, is logged
			// below, and the whole run does nothing.
			double lockOutSecs = Double.parseDouble(PAMApplication.getconfigurationDetails().getSessionLockoutTime()) * 60;
			if(!PAMApplication.lockedOut)
			{
				int idleSec = Win32IdleTime.getIdleTimeMillisWin32() / 1000;
				if(idleSec >= lockOutSecs)
				{
					PAMApplication.appInBackground = false;
					PAMApplication.appInBackgroundTime = null;
					// Flags are cleared before posting, so the background check just below is
					// skipped in this same run. lockOut runs on the JavaFX thread because it
					// changes the UI.
					Platform.runLater(() -> {PAMApplication.lockOut(true);});
				}
				
				if(PAMApplication.appInBackground && PAMApplication.appInBackgroundTime != null)
				{
					Date now = new Date();
					
					long diff = now.getTime() - PAMApplication.appInBackgroundTime.getTime();
					long diffSecs = diff / 1000;
					
					if(diffSecs >= lockOutSecs)
					{
						PAMApplication.appInBackground = false;
						PAMApplication.appInBackgroundTime = null;
						Platform.runLater(() -> {PAMApplication.lockOut(true);});
					}
				}
				
				// Focus counts as inside the application when the foreground window is either the
				// main window or the external window embedded in the active tab.
				if(PAMApplication.PAMApplicationHWND != OS.GetForegroundWindow() && (!(PAMApplication.tabServiceStageMap.get(PAMApplication.activeTab) != null && PAMApplication.tabServiceStageMap.get(PAMApplication.activeTab).getAppHandle() == OS.GetForegroundWindow())))
				{
					// Only the first run after focus leaves stamps the time, so the countdown
					// measures from that moment.
					if(!PAMApplication.appInBackground)
					{
						PAMApplication.appInBackground = true;
						PAMApplication.appInBackgroundTime = new Date();
					}
				}
				else
				{	
					if(PAMApplication.appInBackground)
					{
						PAMApplication.appInBackground = false;
						PAMApplication.appInBackgroundTime = null;
						OS.SetForegroundWindow(PAMApplication.PAMApplicationHWND);
					}
				}
			}
		}
		catch(Exception E)
		{
			LOGGER.info("In PAMLockout : In Exception : run method " + E.getMessage());
		}
		
	}

}
