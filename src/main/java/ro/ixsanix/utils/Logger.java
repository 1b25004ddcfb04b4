/*
 * Writes log lines to standard output, each headed by the source object's class name; logException
 * only forwards to logError.
 */
package ro.ixsanix.utils;

public class Logger {

	public static void logInfo( Object source, String text ) {
		System.out.println( source.getClass().getName() + ": " + text );
	}

	public static void logException( Object source, Exception e ) {
		logError( source, e );
	}

	public static void logError( Object source, Throwable th ) {
		System.out.println( source.getClass().getName() + ": " );
		// The stack trace also goes to System.out, so it stays next to its header line.
		th.printStackTrace( System.out );
	}
}
