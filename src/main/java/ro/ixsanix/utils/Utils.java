/*
 * Formats floats with the default locale, e.g. 56 gives "56.00", or "56,00" under a comma locale.
 */
package ro.ixsanix.utils;

public class Utils {

	public static String getString2Decimals( float f ) {
		return String.format( "%.2f", f );
	}

	public static String getString3Decimals( float f ) {
		return String.format( "%.3f", f );
	}
}
