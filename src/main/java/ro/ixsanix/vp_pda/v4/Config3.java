/*
 * Holds mutable, process-wide client settings that are read when used, so changes such as the
 * test's port take effect for objects made afterwards. Server address and port come from the
 * serverIp and serverPort system properties when set.
 */
package ro.ixsanix.vp_pda.v4;

public class Config3 {

	public static String serverIp = System.getProperty( "serverIp", "localhost" );
	public static int serverPort = Integer.getInteger( "serverPort", 4444 ).intValue();
	public static boolean closeMode = false;
	public static int totalFontSize = 14;
	/**
	 * Height in pixels of every screen shell; the width is fixed at 240.
	 */
	public static int dY = 320;
	public static boolean showNotaButton = true;
	public static boolean showIncasatButton = true;
	/**
	 * Milliseconds PdaLogic3 waits for each reply.
	 */
	public static int timeout = 5000;
}
