/*
 * Stand-in for SWT's org.eclipse.swt.internal.win32.OS (the Windows SWT jar), for machines other
 * than Windows. Only the members the client calls, in the forms it calls them. A window is a
 * process and its handle the process id: IsWindowVisible says whether the process is alive,
 * PostMessage with WM_CLOSE ends it, FindWindow finds the first process whose command line holds
 * the title, GetForegroundWindow returns what SetForegroundWindow last set, other posted messages
 * are kept in posted (what the window received); the rest do nothing.
 */
package org.eclipse.swt.internal.win32;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OS {

	public static final int GWL_STYLE = -16;
	public static final int SC_CLOSE = 0xF060;
	public static final int SC_MAXIMIZE = 0xF030;
	public static final int SWP_NOZORDER = 0x4;
	public static final int WM_CLOSE = 0x10;
	public static final int WM_SYSCOMMAND = 0x112;

	private static volatile long foregroundWindow = 0;

	/** Messages posted to live windows other than WM_CLOSE, as "handle message wParam lParam". */
	public static final List<String> posted = new CopyOnWriteArrayList<>();

	/**
	 * lpClassName is ignored, where Win32 FindWindow also matches the window class.
	 */
	public static long FindWindow(TCHAR lpClassName, TCHAR lpWindowName) {
		Iterator<ProcessHandle> processes = ProcessHandle.allProcesses().iterator();
		while (processes.hasNext()) {
			long pid = processes.next().pid();
			if (lpWindowName == null || commandLine(pid).contains(lpWindowName.string)) {
				return pid;
			}
		}
		return 0;
	}

	private static String commandLine(long pid) {
		try {
			return new String(Files.readAllBytes(Paths.get("/proc", Long.toString(pid), "cmdline")),
					StandardCharsets.UTF_8).replace('\0', ' ');
		} catch (IOException e) {
			return "";
		}
	}

	public static boolean IsWindowVisible(long hWnd) {
		return hWnd > 0 && ProcessHandle.of(hWnd).map(ProcessHandle::isAlive).orElse(false);
	}

	/**
	 * Always returns true, where Win32 PostMessage returns false when the message cannot be
	 * posted.
	 */
	public static boolean PostMessage(long hWnd, int Msg, long wParam, long lParam) {
		if (Msg == WM_CLOSE && hWnd > 0) {
			ProcessHandle.of(hWnd).ifPresent(ProcessHandle::destroy);
		} else if (IsWindowVisible(hWnd)) {
			posted.add(hWnd + " " + Msg + " " + wParam + " " + lParam);
		}
		return true;
	}

	public static boolean SetForegroundWindow(long hWnd) {
		foregroundWindow = hWnd;
		return true;
	}

	public static long GetForegroundWindow() {
		return foregroundWindow;
	}

	/**
	 * This call and those below change nothing and return 0 or false, where Win32 acts on the
	 * window and returns the previous value or success.
	 */
	public static long SetCursor(long hCursor) {
		return 0;
	}

	public static long SetParent(long hWndChild, long hWndNewParent) {
		return 0;
	}

	public static int GetWindowLong(long hWnd, int nIndex) {
		return 0;
	}

	public static int SetWindowLong(long hWnd, int nIndex, int dwNewLong) {
		return 0;
	}

	public static long SendMessage(long hWnd, int Msg, long wParam, long lParam) {
		return 0;
	}

	public static long GetSystemMenu(long hWnd, boolean bRevert) {
		return 0;
	}

	public static boolean EnableMenuItem(long hMenu, int uIDEnableItem, int uEnable) {
		return false;
	}

	public static boolean SetWindowPos(long hWnd, long hWndInsertAfter, int X, int Y, int cx, int cy, int uFlags) {
		return false;
	}
}
