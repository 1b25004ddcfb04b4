/*
 * Runs the real screens and PdaLogic3 against a RestaurantServer loaded from stubs/date.txt on a
 * free port. The server and logic are static and created once, so the server's per-table orders
 * and states carry over between tests. Each test starts on a fresh tables screen, and the helpers
 * find the open screen and its widgets by creation order and fire menu items by text prefix.
 */
package ro.ixsanix.vp_pda.v4;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.*;

import ro.ixsanix.utils.Utils;
import server.RestaurantServer;

public class PdaTest {

	static RestaurantServer server;
	static PdaLogic3 logic;
	static Shell shell;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 makes the system pick a free port, which is closed again so the server can bind
		// it.
		ServerSocket free = new ServerSocket( 0 );
		// Set before the connection and the server are created.
		Config3.serverPort = free.getLocalPort();
		free.close();
		logic = new PdaLogic3( ConnectionLogic.getInstance() );
		Thread.sleep( 300 );
		server = new RestaurantServer( Config3.serverPort, "stubs/date.txt" );
	}

	@Before
	public void tables() {
		shell = new Shell( Display.getDefault() );
		new TablesPanel( shell, logic );
		while( shell.getDisplay().readAndDispatch() );
	}

	/**
	 * getShells returns all descendant shells, so the parent check picks the open screen rather
	 * than a dialog. The unbounded loop throws if no screen is open, failing the test.
	 */
	static Shell panel() {
		for( int i = 0; ; i++ ) {
			if( shell.getShells()[i].getParent() == shell ) {
				return shell.getShells()[i];
			}
		}
	}

	/**
	 * Children come in creation order, e.g. in PreorderPanel 0 menu list, 1 quantity, 2
	 * preparation.
	 */
	static Control child( int i ) {
		return panel().getChildren()[i];
	}

	static void choose( String item ) {
		// Searches the first bar menu only; notifyListeners sets the event's widget, which
		// PreorderPanel's shared listener checks.
		MenuItem[] items = panel().getMenuBar().getItem( 0 ).getMenu().getItems();
		for( int i = 0; i < items.length; i++ ) {
			if( items[i].getText().startsWith( item ) ) {
				items[i].notifyListeners( SWT.Selection, new Event() );
				return;
			}
		}
		fail( item );
	}

	/** Chooses a table on the tables screen, which opens its order, and returns the table's state as shown. */
	static String openOrder( String label ) {
		// On the tables screen the table is created first and the location label second.
		Table tables = ( Table )child( 0 );
		assertEquals( "Restaurant Central", ( ( Label )child( 1 ) ).getText() );
		// A label that is not found makes getItem throw past the last row.
		for( int i = 0; ; i++ ) {
			if( tables.getItem( i ).getText( 0 ).equals( label ) ) {
				String state = tables.getItem( i ).getText( 1 );
				tables.setSelection( i );
				// setSelection fires no event, so the listener is invoked by hand.
				tables.notifyListeners( SWT.Selection, new Event() );
				return state;
			}
		}
	}

	/**
	 * The total label is child 2 with a leading space, e.g. " 56.00".
	 */
	static void assertOrder( int lines, String line, float total ) {
		Table sales = ( Table )child( 0 );
		assertEquals( lines, sales.getItemCount() );
		assertEquals( line, sales.getItem( lines - 1 ).getText( 1 ) );
		assertEquals( " " + Utils.getString2Decimals( total ), ( ( Label )child( 2 ) ).getText() );
	}

	static void closeError() {
		// The test shell's descendants must be just the screen and its error dialog.
		assertEquals( 2, shell.getShells().length );
		panel().getShells()[0].close();
	}

	@Test
	public void notaAndIncasat() {
		Vector order = new Vector();
		// Total 10 × 4 + 2 × 8 = 56.
		order.add( new Sale( "Mici", 4, 10, "", 2 ) );
		order.add( new Sale( "Bere", 8, 2, "rece", 4 ) );
		logic.comanda( 2, order );
		openOrder( "Masa 2" );
		// The last line is expected as name plus preparation in brackets.
		assertOrder( 2, "Bere (rece)", 56 );
		choose( "Nota" );
		// After Nota the tables screen is expected, with the table in state 5.
		assertEquals( "nota", openOrder( "Masa 2" ) );
		assertEquals( shell.getDisplay().getSystemColor( SWT.COLOR_RED ), child( 2 ).getForeground() );
		choose( "Incasat" );
		assertEquals( "libera", openOrder( "Masa 2" ) );
		// Incasat is expected to leave the table free and its order empty.
		assertEquals( 0, ( ( Table )child( 0 ) ).getItemCount() );
		// With no order lines the server refuses, so an error dialog is expected.
		choose( "Nota" );
		closeError();
		choose( "Incasat" );
		closeError();
		choose( "Mese" );
		assertEquals( "libera", openOrder( "Masa 2" ) );
	}

	@Test
	public void precomanda() {
		// Masa 3 is expected to have no lines before this test.
		openOrder( "Masa 3" );
		choose( "Precomanda" );
		List meniu = ( List )child( 0 );
		Text cantitate = ( Text )child( 1 );
		// Three bad inputs in turn, each needing an error dialog: no item chosen, quantity "0",
		// quantity "doi".
		meniu.deselectAll();
		choose( "Adauga" );
		closeError();
		meniu.select( 0 );
		cantitate.setText( "0" );
		choose( "Adauga" );
		closeError();
		cantitate.setText( "doi" );
		choose( "Adauga" );
		closeError();
		cantitate.setText( "2" );
		choose( "Adauga" );
		meniu.select( 2 );
		cantitate.setText( "1.5" );
		( ( Text )child( 2 ) ).setText( "in sange" );
		choose( "Adauga" );
		choose( "Trimite" );
		assertOrder( 2, "Friptura de porc (in sange)", 62.5f );
	}

	@Test
	public void reconectare() {
		// The next requests are expected to succeed after the connection is dropped.
		ConnectionLogic.getInstance().disconnect();
		Vector order = new Vector();
		order.add( new Sale( "Mici", 4, 1, "", 2 ) );
		logic.comanda( 1, order );
		// Accepted because the order just sent gives table 1 a line.
		assertTrue( logic.incasat( new Table3( 1, "Masa 1", 1 ) ) );
	}

	@Test
	public void mesaje() throws Exception {
		server.notifica( "Masa 4 cheama" );
		// Polls for up to 50 × 50 ms until the pushed text reaches the logic.
		for( int i = 0; i < 50 && logic.getNotificationsString().indexOf( "Masa 4 cheama" ) < 0; i++ ) {
			Thread.sleep( 50 );
		}
		openOrder( "Terasa 1" );
		// The item's text carries the count and texts, and choosing it is expected to clear the
		// queue.
		choose( "Mesaje (1) Masa 4 cheama" );
		assertEquals( "Mesaje (0)", logic.getNotificationsString() );
	}
}
