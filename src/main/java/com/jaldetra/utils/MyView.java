/*
 * The four public methods are thin wrappers that log their call: both readers share one read and
 * both writers one write, so auto logon files follow the same rules as the rest. A path that is
 * not absolute is taken from the working directory.
 */
package com.jaldetra.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Reads and writes the per-user JSON files under MyView/ (My View, recent connections, auto
 * logon). Callers pass the path relative to the working directory, e.g. "MyView/MyView_u1.json".
 * A file that is absent, empty or not a JSON array reads as an empty array.
 */
public class MyView {
	private static final Logger LOGGER = new Logger();

	public JSONArray readFile(String path) {
		LOGGER.info("In MyView : In readFile method");
		return read(path);
	}

	public JSONArray readAutoLogonFile(String path) {
		LOGGER.info("In MyView : In readAutoLogonFile method");
		return read(path);
	}

	public void writeFile(String path, String json) {
		LOGGER.info("In MyView : In writeFile method");
		write(path, json);
	}

	public void writeAutoLogonFile(String path, String json) {
		LOGGER.info("In MyView : In writeAutoLogonFile method");
		write(path, json);
	}

	private static File resolve(String path) {
		File file = new File(path);
		return file.isAbsolute() ? file : new File(System.getProperty("user.dir"), path);
	}

	private static JSONArray read(String path) {
		File file = resolve(path);
		// A missing path or a directory gives an empty array without an error.
		if (!file.isFile()) {
			return new JSONArray();
		}
		try {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			if (text.trim().isEmpty()) {
				return new JSONArray();
			}
			Object parsed = new JSONParser().parse(text);
			// Valid JSON of another kind, such as an object, also reads as an empty array.
			return parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray();
		} catch (IOException | ParseException e) {
			LOGGER.info("In MyView : Exception read method " + e.getMessage());
			return new JSONArray();
		}
	}

	private static void write(String path, String json) {
		File file = resolve(path);
		try {
			// Creates missing folders such as MyView/ before the first write.
			file.getParentFile().mkdirs();
			// Creates or overwrites the file with json as given; json is not checked, so whatever
			// is written here is what read will later try to parse.
			Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			LOGGER.info("In MyView : Exception write method " + e.getMessage());
		}
	}
}
