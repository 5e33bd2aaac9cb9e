/*
 * Asks the process and its descendants to end with destroy, which is not a forced kill.
 */
package com.jaldetra.utils;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Ends a process together with the processes it started, and waits (a few seconds at most) until
 * it has ended, so that its end is seen (its tab's exit listener) before the caller goes on.
 */
public class ProcessHelper {
	private static final Logger LOGGER = new Logger();

	public static void killProcess(Process process) {
		LOGGER.info("In ProcessHelper : In killProcess method");
		// Null does nothing, so callers may pass a process that never started.
		if (process == null) {
			return;
		}
		try {
			// The descendants are taken first: once the parent is gone they are no longer found.
			List<ProcessHandle> descendants = process.descendants().collect(Collectors.toList());
			process.destroy();
			for (ProcessHandle descendant : descendants) {
				descendant.destroy();
			}
			// Waits only for the parent; after five seconds it returns whether or not the process
			// has ended, with no further step.
			process.waitFor(5, TimeUnit.SECONDS);
		} catch (Exception e) {
			LOGGER.info("In ProcessHelper : Exception killProcess method " + e.getMessage());
		}
	}
}
