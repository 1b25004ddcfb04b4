/*
 * Starts the PDA client: opens a 240-pixel-wide main shell, shows the tables screen as a child
 * shell, and runs the SWT event loop until the main shell is disposed.
 */
package ro.ixsanix.vp_pda.v4;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class Pda3 {

	public static void main( String[] args ) {
		Display display = new Display();
		Shell shell = new Shell( display );
		shell.setSize( 240, Config3.dY );
		shell.open();
		new TablesPanel( shell, new PdaLogic3( ConnectionLogic.getInstance() ) );
		while( !shell.isDisposed() ) {
			if( !display.readAndDispatch() ) {
				display.sleep();
			}
		}
		// Ends the process, including any threads still running after the window closes.
		System.exit( 0 );
	}
}
