/*
 * The callback receives the ended process, so its exit value can be read.
 */
package com.jaldetra.utils;

import java.util.EventListener;

/**
 * Told by ProcessExitDetector when its process has ended.
 */
public interface ProcessListener extends EventListener {

	void processFinished(Process process);
}
