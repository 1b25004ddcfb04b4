/*
 * Stand-in for the restaurant's server, which is outside this project: serves one location, its tables and menu
 * from a data file, keeps each table's order and status in memory, and pushes each line typed on its console to
 * the connected PDAs. Start: RestaurantServer <port> <data file>
 */
package server;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.vp_pda.v4.*;
import ro.ixsanix.vp_pda.v4.messages.*;

public class RestaurantServer {

	private Locatie locatie;
	private Vector mese = new Vector();
	private Vector meniu = new Vector();
	private Hashtable sales = new Hashtable();
	private Hashtable status = new Hashtable();
	private Vector clients = new Vector();

	public RestaurantServer( int port, String dataFile ) throws IOException {
		BufferedReader r = new BufferedReader( new FileReader( dataFile ) );
		locatie = new Locatie( r.readLine() );
		for( String l; ( l = r.readLine() ) != null; ) {
			String[] f = l.split( ";" );
			if( f.length == 2 ) {
				mese.add( new Table3( Integer.parseInt( f[0] ), f[1], 0 ) );
			} else {
				meniu.add( new Sale( f[0], Float.parseFloat( f[1] ), 0, null, Integer.parseInt( f[2] ) ) );
			}
		}
		final ServerSocket serverSocket = new ServerSocket( port );
		new Thread() {
			public void run() {
				while( true ) {
					try {
						final Socket s = serverSocket.accept();
						new Thread() {
							public void run() {
								serve( s );
							}
						}.start();
					} catch( IOException e ) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	private void serve( Socket s ) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream( s.getOutputStream() );
			out.flush();
			ObjectInputStream in = new ObjectInputStream( s.getInputStream() );
			clients.add( out );
			while( true ) {
				send( out, answer( ( AbstractMessage )in.readObject() ) );
			}
		} catch( Exception e ) {
			System.out.println( "PDA gone: " + e );
			clients.remove( out );
		}
	}

	private void send( ObjectOutputStream out, AbstractMessage m ) throws IOException {
		synchronized( out ) {
			out.writeObject( m );
			out.flush();
			out.reset();
		}
	}

	private Vector salesAt( int idMasa ) {
		if( sales.get( idMasa ) == null ) {
			sales.put( idMasa, new Vector() );
		}
		return ( Vector )sales.get( idMasa );
	}

	private synchronized AbstractMessage answer( AbstractMessage m ) {
		if( m instanceof MeseMessage ) {
			MeseMessage r = ( MeseMessage )m;
			r.locatie = locatie;
			r.meniu = meniu;
			r.mese = new Vector();
			for( Iterator i = mese.iterator(); i.hasNext(); ) {
				Table3 t = ( Table3 )i.next();
				Integer st = ( Integer )status.get( t.getId() );
				r.mese.add( new Table3( t.getId(), t.getLabel(), st == null ? 0 : st.intValue() ) );
			}
		} else if( m instanceof SalesMessage ) {
			SalesMessage r = ( SalesMessage )m;
			if( r.sales != null ) {
				salesAt( r.idMasa ).addAll( r.sales );
				status.put( r.idMasa, 1 );
			}
			r.sales = salesAt( r.idMasa );
		} else {
			StatusMessage r = ( StatusMessage )m;
			r.acceptat = !salesAt( r.idMasa ).isEmpty();
			if( r.acceptat ) {
				status.put( r.idMasa, r.status );
				if( r.status == 0 ) {
					sales.remove( r.idMasa );
				}
			}
		}
		return m;
	}

	public void notifica( String text ) {
		for( Iterator i = new Vector( clients ).iterator(); i.hasNext(); ) {
			try {
				send( ( ObjectOutputStream )i.next(), new NotificationMessage( text ) );
			} catch( IOException e ) {
				System.out.println( "PDA gone: " + e );
			}
		}
	}

	public static void main( String[] args ) throws IOException {
		RestaurantServer server = new RestaurantServer( Integer.parseInt( args[0] ), args[1] );
		BufferedReader console = new BufferedReader( new InputStreamReader( System.in ) );
		for( String l; ( l = console.readLine() ) != null; ) {
			server.notifica( l );
		}
	}
}
