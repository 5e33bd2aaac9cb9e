/*
 * Each call opens the day's file in append mode, writes one line and closes it, under a lock
 * shared by all Logger instances.
 */
package com.jaldetra.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Writes the client's log lines to logs/PAM_yyyy-MM-dd.log under the working directory, one file
 * a day (main deletes the files older than two days). Logging never throws: a line that cannot be
 * written is dropped.
 */
public class Logger {

	private static final File LOG_DIR = new File(System.getProperty("user.dir"), "logs");

	public void info(String message) {
		write("INFO", message);
	}

	public void debug(String message) {
		write("DEBUG", message);
	}

	/**
	 * For lines that carry credentials: the text is written Base64 encoded, never in plain.
	 */
	public void infoEncoded(String message) {
		write("INFO", Base64.getEncoder().encodeToString(String.valueOf(message).getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Static and synchronized, so lines from different threads never interleave; the file name is
	 * chosen on each call, so the first line after midnight starts the new day's file.
	 */
	private static synchronized void write(String level, String message) {
		Date now = new Date();
		LOG_DIR.mkdirs();
		File logFile = new File(LOG_DIR, "PAM_" + new SimpleDateFormat("yyyy-MM-dd").format(now) + ".log");
		try (PrintWriter writer = new PrintWriter(new FileWriter(logFile, StandardCharsets.UTF_8, true))) {
			// Each line carries the time to the millisecond, the thread name and the level before
			// the text.
			writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now) + " [" + Thread.currentThread().getName() + "] " + level + " " + message);
		} catch (IOException e) {
			// logging must not break the caller
		}
	}
}
