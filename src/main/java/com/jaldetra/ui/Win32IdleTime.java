/*
 * Compares the system tick count with the tick count of the last input event, both in
 * milliseconds.
 */
package com.jaldetra.ui;

import com.jaldetra.utils.Logger;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Structure;

/**
 * The time since the user's last keyboard or mouse input, through user32 and kernel32.
 */
public class Win32IdleTime {

	private static final Logger LOGGER = new Logger();

	public interface Kernel32 extends Library {

		Kernel32 instance = Native.load("kernel32", Kernel32.class);

		int GetTickCount();
	}

	public interface User32 extends Library {

		User32 instance = Native.load("user32", User32.class);

		boolean GetLastInputInfo(LASTINPUTINFO plii);
	}

	@Structure.FieldOrder({ "cbSize", "dwTime" })
	public static class LASTINPUTINFO extends Structure {
		// The structure's size in bytes, two 4-byte ints, which the call requires to be set before
		// it fills dwTime.
		public int cbSize = 8;
		public int dwTime;
	}

	public static int getIdleTimeMillisWin32() {
		LOGGER.info("In Win32IdleTime : In getIdleTimeMillisWin32 method");
		LASTINPUTINFO lastInputInfo = new LASTINPUTINFO();
		User32.instance.GetLastInputInfo(lastInputInfo);
		// Example: a tick count of 100000 and a last input at 97000 give 3000 ms idle.
		return Kernel32.instance.GetTickCount() - lastInputInfo.dwTime;
	}
}
