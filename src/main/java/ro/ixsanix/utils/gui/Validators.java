/*
 * True only for a non-null string holding at least one character above a space.
 */
package ro.ixsanix.utils.gui;

public class Validators {

	public static boolean correctString( String s ) {
		return s != null && s.trim().length() > 0;
	}
}
