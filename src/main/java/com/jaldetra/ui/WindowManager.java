/*
 * Wraps user32 calls: a lookup by exact title, and a walk over the top-level windows that matches
 * a process id and part of a title; getProcessID simply returns the Java process's pid.
 */
package com.jaldetra.ui;

import com.jaldetra.utils.Logger;
import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * Finds the native windows of the client and of the programs it starts, through user32.
 */
public class WindowManager {

	private static final Logger LOGGER = new Logger();

	public interface User32 extends Library {

		User32 instance = Native.load("user32", User32.class);

		interface WNDENUMPROC extends Callback {
			boolean callback(Pointer hWnd, Pointer lParam);
		}

		long FindWindowA(String cls, String title);

		boolean EnumWindows(WNDENUMPROC lpEnumFunc, Pointer lParam);

		int GetWindowTextA(Pointer hWnd, byte[] lpString, int nMaxCount);

		int GetWindowThreadProcessId(Pointer hWnd, IntByReference lpdwProcessId);
	}

	public static long getProcessID(Process process) {
		LOGGER.info("In WindowManager : In getProcessID method");
		return process.pid();
	}

	public static int getWindowHandle(String title) {
		LOGGER.info("In WindowManager : In getWindowHandle method");
		// A null class name matches a window of any class, so only the exact title decides.
		return (int) User32.instance.FindWindowA(null, title);
	}

	/**
	 * The first top-level window of the process whose title holds titlePart, 0 if none.
	 */
	public static int getWindowHandleForPID(String titlePart, long pid) {
		LOGGER.info("In WindowManager : In getWindowHandleForPID method");
		// An array, because the callback lambda cannot assign a local variable.
		final long[] found = { 0 };
		User32.instance.EnumWindows((hWnd, lParam) -> {
			IntByReference windowPid = new IntByReference();
			User32.instance.GetWindowThreadProcessId(hWnd, windowPid);
			if (windowPid.getValue() == pid) {
				byte[] text = new byte[4096];
				User32.instance.GetWindowTextA(hWnd, text, text.length);
				// Native.toString reads the bytes up to the first zero, so the unused tail of the
				// 4096-byte buffer is ignored.
				if (Native.toString(text).contains(titlePart)) {
					found[0] = Pointer.nativeValue(hWnd);
					// Returning false stops EnumWindows, so the first match wins.
					return false;
				}
			}
			return true;
		}, null);
		return (int) found[0];
	}
}
