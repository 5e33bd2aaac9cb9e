/*
 * Both download methods go through fetch, which checks the HTTP status, copies the body to a
 * ".part" file beside the target and only then moves it into place. downloadFile always fetches,
 * while downloadIfNot fetches only when the file is missing.
 */
package com.jaldetra.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Fetches files by HTTP GET. The file keeps the last path segment of its URL as its name
 * (".../ARCOSCLIENTS/config.txt" gives config.txt).
 */
public class Downloader {
	private static final Logger LOGGER = new Logger();

	/**
	 * Downloads url into destDir, replacing a file of the same name. flag 0 marks a program that
	 * is run afterwards, so the file is made executable; flag 1 is a plain file (config.txt, a
	 * ticket attachment). A trailing "\" or "/" on destDir is ignored.
	 */
	public static void downloadFile(String url, String destDir, int flag) throws IOException {
		LOGGER.info("In Downloader : In downloadFile method");
		String path = new URL(url).getPath();
		// Strips any run of trailing slashes or backslashes, so "downloads//" gives "downloads";
		// an empty result means the working directory.
		String dir = destDir.replaceAll("[\\\\/]+$", "");
		// The name after the last "/" of the URL path; a query string is not part of getPath, so
		// it never reaches the name.
		File file = new File(dir.isEmpty() ? "." : dir, path.substring(path.lastIndexOf('/') + 1));
		fetch(url, file);
		if (flag == 0) {
			file.setExecutable(true);
		}
		LOGGER.info("In Downloader : Out downloadFile method");
	}

	/**
	 * Downloads baseUrl + exe into dir unless dir already holds exe, and leaves it executable.
	 * A failure is logged only.
	 */
	public void downloadIfNot(String baseUrl, String exe, String dir) {
		LOGGER.info("In Downloader : In downloadIfNot method");
		File file = new File(dir, exe);
		try {
			if (!file.exists()) {
				fetch(baseUrl + exe, file);
			}
			// Runs even when the file already existed, so a copy present before is made executable
			// too.
			file.setExecutable(true);
		} catch (IOException e) {
			LOGGER.info("In Downloader : Exception downloadIfNot method " + e.getMessage());
		}
	}

	/**
	 * Writes to a temporary file first, so a broken download never stands under the real name.
	 */
	private static void fetch(String url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Thrown before anything is written, so an earlier file under the same name stays
				// untouched.
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			File parent = file.getAbsoluteFile().getParentFile();
			parent.mkdirs();
			File part = new File(parent, file.getName() + ".part");
			try (InputStream in = connection.getInputStream()) {
				Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			connection.disconnect();
		}
	}
}
