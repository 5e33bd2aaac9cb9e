/*
 * The detector must be started as a thread: run blocks on waitFor, then calls every listener in
 * order on this thread, not on the FX thread.
 */
package com.jaldetra.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Waits, on its own thread, for a process to end and then tells each listener.
 */
public class ProcessExitDetector extends Thread {
	private static final Logger LOGGER = new Logger();

	private final Process process;
	/**
	 * Copy-on-write, so listeners may be added while run is calling them.
	 */
	private final List<ProcessListener> listeners = new CopyOnWriteArrayList<ProcessListener>();

	public ProcessExitDetector(Process process) {
		this.process = process;
	}

	@Override
	public void run() {
		LOGGER.info("In ProcessExitDetector : In run method");
		try {
			process.waitFor();
			for (ProcessListener listener : listeners) {
				listener.processFinished(process);
			}
		} catch (InterruptedException e) {
			LOGGER.info("In ProcessExitDetector : Exception run method " + e.getMessage());
		}
	}

	public void addProcessListener(ProcessListener listener) {
		listeners.add(listener);
	}
}
