/*
 * Shows a modal error message under a parent shell, with the title repeated above the message in a
 * wrapping label and an OK button that closes the dialog. The constructor returns right after
 * opening, so the caller's event loop is what runs the dialog.
 */
package ro.ixsanix.pda_utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PdaErrorDialog {

	public PdaErrorDialog( Shell parent, String title, String message ) {
		// APPLICATION_MODAL blocks input to the application's other shells until this dialog is
		// closed.
		final Shell dialog = new Shell( parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL );
		dialog.setText( title );
		dialog.setLayout( new GridLayout() );
		new Label( dialog, SWT.WRAP ).setText( title + "\n" + message );
		Button ok = new Button( dialog, SWT.PUSH );
		ok.setText( "OK" );
		ok.addSelectionListener( new SelectionAdapter() {
			public void widgetSelected( SelectionEvent se ) {
				dialog.close();
			}
		});
		dialog.pack();
		dialog.open();
	}
}
