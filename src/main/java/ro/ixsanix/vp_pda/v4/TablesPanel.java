/*
 * Shows the tables screen: it fetches the location and tables through getMese on the UI thread,
 * which can block for up to Config3.timeout. Each table becomes a row with its label and state, in
 * red when its status is 5. Choosing a row opens that table's OrderPanel and closes this shell.
 */
package ro.ixsanix.vp_pda.v4;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class TablesPanel {

	public TablesPanel( final Shell parentShell, final PdaLogic3 logic ) {
		int close = Config3.closeMode? SWT.CLOSE | SWT.RESIZE : 0;
		final Shell tablesShell = new Shell( parentShell, close );
		// On a timeout this is the cached list from the previous fetch.
		final Vector mese = logic.getMese();
		// MULTI: on GTK a single selection table selects its first row when it gets the focus
		final Table tablesTable = new Table( tablesShell, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION );
		tablesTable.setHeaderVisible( true );
		tablesTable.setLinesVisible( true );
		// pack sizes each column to the wider of header and cells, so the underscores set a
		// minimum width.
		new TableColumn( tablesTable, SWT.NONE ).setText( "_______Masa_______" );
		new TableColumn( tablesTable, SWT.NONE ).setText( "__Stare__" );
		for( Iterator i = mese.iterator(); i.hasNext(); ) {
			Table3 t = ( Table3 )i.next();
			TableItem item = new TableItem( tablesTable, SWT.NONE );
			item.setText( 0, t.getLabel() );
			// For example, status 1 shows "ocupata".
			item.setText( 1, t.getStatus() == 0 ? "libera" : t.getStatus() == 5 ? "nota" : "ocupata" );
			if( t.getStatus() == 5 ) {
				item.setForeground( parentShell.getDisplay().getSystemColor( SWT.COLOR_RED ) );
			}
		}
		tablesTable.getColumn( 0 ).pack();
		tablesTable.getColumn( 1 ).pack();
		tablesTable.addSelectionListener( new SelectionAdapter() {
			public void widgetSelected( SelectionEvent se ) {
				// Rows were added in mese order, so the selected row index is also the index into
				// mese.
				new OrderPanel( parentShell, logic, ( Table3 )mese.get( tablesTable.getSelectionIndex() ) );
				tablesShell.close();
			}
		});
		Label locatieLabel = new Label( tablesShell, SWT.BORDER );
		locatieLabel.setText( logic.getLocatie().getLabel() );
		// The label takes y 0 to 30 and the table starts at 31.
		locatieLabel.setBounds( 0, 0, 240, 30 );
		tablesTable.setBounds( 0, 31, 240, 250 );
		tablesShell.setSize( 240, Config3.dY );
		tablesShell.open();
	}
}
