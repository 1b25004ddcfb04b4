/*
 * Builds the pre-order screen for one table from the menu cached by the last getMese. The user
 * picks a menu row, types a quantity and an optional preparation, and Adauga appends a Sale both
 * to the preorder vector and to the list shown below. Trimite sends the collected lines with
 * logic.comanda. Trimite and Renunta both close this shell and open the table's OrderPanel.
 */
package ro.ixsanix.vp_pda.v4;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ro.ixsanix.pda_utils.PdaErrorDialog;
import ro.ixsanix.utils.Utils;

public class PreorderPanel {

	public PreorderPanel( final Shell parentShell, final PdaLogic3 logic, final Table3 table ) {
		// Without closeMode the shell gets style 0, with no close or resize trim.
		int close = Config3.closeMode? SWT.CLOSE | SWT.RESIZE : 0;
		final Shell preorderShell = new Shell( parentShell, close );
		// Empty unless getMese has succeeded at least once, since the menu is only cached from its
		// reply.
		final Vector meniu = logic.getMeniu();
		final Vector preorder = new Vector();
		final List meniuList = new List( preorderShell, SWT.BORDER | SWT.V_SCROLL );
		// Rows are added in menu order, so a list index is also the index into meniu, which Adauga
		// relies on.
		for( Iterator i = meniu.iterator(); i.hasNext(); ) {
			Sale produs = ( Sale )i.next();
			meniuList.add( produs.getNumeProdus() + " " + Utils.getString2Decimals( produs.getPret() ) );
		}
		final Text cantitateText = new Text( preorderShell, SWT.BORDER );
		cantitateText.setMessage( "Cantitate" );
		final Text preparareText = new Text( preorderShell, SWT.BORDER );
		preparareText.setMessage( "Preparare" );
		final List preorderList = new List( preorderShell, SWT.BORDER | SWT.V_SCROLL );
		Menu menu = new Menu( preorderShell, SWT.BAR );
		preorderShell.setMenuBar( menu );
		MenuItem actiuni = new MenuItem( menu, SWT.CASCADE );
		actiuni.setText( "Actiuni" );
		Menu actiuniMenu = new Menu( actiuni );
		actiuni.setMenu( actiuniMenu );
		MenuItem adauga = new MenuItem( actiuniMenu, SWT.PUSH );
		adauga.setText( "Adauga" );
		adauga.addSelectionListener( new SelectionAdapter() {
			public void widgetSelected( SelectionEvent se ) {
				// Text that does not parse leaves 0, so it is rejected together with zero.
				float cantitate = 0;
				try {
					cantitate = Float.parseFloat( cantitateText.getText() );
				} catch( NumberFormatException nfe ) {
				}
				// The negated test also rejects NaN, which parseFloat accepts: "doi" and "0" fail,
				// while "1.5" passes.
				if( meniuList.getSelectionIndex() < 0 || !( cantitate > 0 ) ) {
					new PdaErrorDialog( preorderShell, "Eroare", "Alegeti produsul si cantitatea" );
					return;
				}
				Sale produs = ( Sale )meniu.get( meniuList.getSelectionIndex() );
				// Name, price and platou id come from the chosen menu entry; the quantity and
				// preparation come from the fields.
				preorder.add( new Sale( produs.getNumeProdus(), produs.getPret(), cantitate, preparareText.getText(), produs.getIdPlatou() ) );
				// The row shows the quantity as typed, not as parsed, e.g. "1.5 Friptura de porc
				// in sange".
				preorderList.add( cantitateText.getText() + " " + produs.getNumeProdus() + " " + preparareText.getText() );
			}
		});
		final MenuItem trimite = new MenuItem( actiuniMenu, SWT.PUSH );
		trimite.setText( "Trimite" );
		MenuItem renunta = new MenuItem( actiuniMenu, SWT.PUSH );
		renunta.setText( "Renunta" );
		// One listener serves both items, and only a selection coming from trimite sends the
		// order; it is sent even when no line was added.
		SelectionAdapter inapoi = new SelectionAdapter() {
			public void widgetSelected( SelectionEvent se ) {
				if( se.widget == trimite ) {
					logic.comanda( table.getId(), preorder );
				}
				preorderShell.close();
				new OrderPanel( parentShell, logic, table );
			}
		};
		trimite.addSelectionListener( inapoi );
		renunta.addSelectionListener( inapoi );
		// Absolute layout within the 240-pixel width, leaving 2-pixel gaps between the rows of
		// widgets.
		meniuList.setBounds( 0, 0, 240, 120 );
		cantitateText.setBounds( 0, 122, 80, 30 );
		preparareText.setBounds( 82, 122, 158, 30 );
		preorderList.setBounds( 0, 154, 240, 80 );
		preorderShell.setSize( 240, Config3.dY );
		preorderShell.open();
	}
}
