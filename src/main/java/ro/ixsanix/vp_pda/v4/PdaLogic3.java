/*
 * Turns the server link into blocking request and reply calls for the screens. Each request sends
 * a message through the shared connection and waits on this object's monitor, up to
 * Config3.timeout, for a reply of the same message class, which messageReceived stores and
 * signals. Pushed notifications come in on the same callback but are queued apart and never end a
 * wait. The last table-list reply is cached, so getLocatie and getMeniu return what the latest
 * successful getMese fetched.
 */
package ro.ixsanix.vp_pda.v4;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.vp_pda.v4.messages.*;

public class PdaLogic3 implements MessageListener {

	private ConnectionLogic connection;
	/**
	 * Latest reply; intreaba clears it before each send, so a reply left over from an earlier
	 * request cannot satisfy a new one.
	 */
	private AbstractMessage raspuns;
	private Locatie locatie = new Locatie( "" );
	private Vector mese = new Vector();
	private Vector meniu = new Vector();
	private Hashtable salesAtTable = new Hashtable();
	private Vector notifications = new Vector();

	public PdaLogic3( ConnectionLogic connection ) {
		this.connection = connection;
		connection.addMessageListener( MeseMessage.class, this );
		connection.addMessageListener( SalesMessage.class, this );
		connection.addMessageListener( StatusMessage.class, this );
		connection.addMessageListener( NotificationMessage.class, this );
	}

	/**
	 * Runs on whichever thread the connection delivers messages on; it can take the monitor while
	 * intreaba waits, because wait releases it.
	 */
	public synchronized void messageReceived( AbstractMessage message ) {
		if( message instanceof NotificationMessage ) {
			notifications.add( ( ( NotificationMessage )message ).text );
		} else {
			raspuns = message;
			notifyAll();
		}
	}

	private synchronized AbstractMessage intreaba( AbstractMessage intrebare ) {
		raspuns = null;
		connection.sendMessage( intrebare );
		long limita = System.currentTimeMillis() + Config3.timeout;
		// A reply of another class, such as a StatusMessage arriving while a SalesMessage is
		// awaited, keeps the loop waiting. The 100 ms wait also rechecks the deadline when no
		// notifyAll comes.
		while( !intrebare.getClass().isInstance( raspuns ) && System.currentTimeMillis() < limita ) {
			try { wait( 100 ); } catch( InterruptedException ie ) {}
		}
		// Null means no matching reply came before the deadline.
		return intrebare.getClass().isInstance( raspuns ) ? raspuns : null;
	}

	public Vector getMese() {
		// On a timeout the cache is kept, so the previous tables list is returned.
		MeseMessage m = ( MeseMessage )intreaba( new MeseMessage() );
		if( m != null ) {
			locatie = m.locatie;
			mese = m.mese;
			meniu = m.meniu;
		}
		return mese;
	}

	public Locatie getLocatie() {
		return locatie;
	}

	public Vector getMeniu() {
		return meniu;
	}

	public void refreshSalesAtTable( int id ) {
		SalesMessage m = ( SalesMessage )intreaba( new SalesMessage( id, null ) );
		if( m != null ) {
			// The int key is boxed to an Integer, and a failed fetch leaves the table's earlier
			// entry in place.
			salesAtTable.put( id, m.sales );
		}
	}

	public Vector getSalesAtTable( int id ) {
		Vector sales = ( Vector )salesAtTable.get( id );
		// Never returns null, so callers can iterate the result directly.
		return sales == null ? new Vector() : sales;
	}

	public void comanda( int id, Vector sales ) {
		// The reply, or null on a timeout, is ignored.
		intreaba( new SalesMessage( id, sales ) );
	}

	public boolean nota( Table3 table ) {
		// Status 5 is shown as "nota" and 0 as "libera" on the tables screen.
		return setStatus( table, 5 );
	}

	public boolean incasat( Table3 table ) {
		return setStatus( table, 0 );
	}

	private boolean setStatus( Table3 table, int status ) {
		StatusMessage m = ( StatusMessage )intreaba( new StatusMessage( table.getId(), status ) );
		// False both on a timeout and when the server refuses the change.
		return m != null && m.acceptat;
	}

	public synchronized String getNotificationsString() {
		// Two queued texts "a" and "b" give "Mesaje (2) a b"; an empty queue gives "Mesaje (0)".
		String s = "Mesaje (" + notifications.size() + ")";
		for( Iterator i = notifications.iterator(); i.hasNext(); ) {
			s += " " + i.next();
		}
		return s;
	}

	public synchronized void notificationsAcknoledged() {
		notifications.clear();
	}
}
