/*
 * Stand-in for SWT's org.eclipse.swt.internal.win32.TCHAR (the Windows SWT jar), for machines
 * other than Windows: a string handed to the stand-in OS class.
 */
package org.eclipse.swt.internal.win32;

public class TCHAR {

	final String string;

	/**
	 * codePage and terminate are ignored; SWT's TCHAR encodes the string into a character buffer
	 * and adds a terminating zero when terminate is true.
	 */
	public TCHAR(int codePage, String string, boolean terminate) {
		this.string = string;
	}
}
