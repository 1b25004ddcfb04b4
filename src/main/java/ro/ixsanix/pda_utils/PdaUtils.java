/*
 * Picks a background colour for a platou id by cycling through five system colours, so ids 0 and 5
 * share white and id 7 gives cyan.
 */
package ro.ixsanix.pda_utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class PdaUtils {

	private static final int[] culori = { SWT.COLOR_WHITE, SWT.COLOR_YELLOW, SWT.COLOR_CYAN, SWT.COLOR_GREEN, SWT.COLOR_GRAY };

	public static Color getTableBgColor( int idPlatou, Display display ) {
		// idPlatou must be non-negative, because a negative remainder would be a negative array
		// index.
		return display.getSystemColor( culori[ idPlatou % culori.length ] );
	}
}
