/*
 * Keeps one TCP connection to the server at Config3.serverIp and Config3.serverPort, and exchanges
 * serialized AbstractMessage objects over it. The private constructor starts three endless threads
 * that share the volatile isConnected flag. One thread reconnects while disconnected, one writes
 * outQueue in FIFO order, and one reads incoming objects and hands each to the listener registered
 * for its class. An I/O failure in connect, send or receive calls disconnect, which clears the
 * flag so the connection thread tries again. Callers take the instance from getInstance, register
 * listeners and queue messages with sendMessage.
 */
package ro.ixsanix.vp_pda.v4;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.utils.Logger;
import ro.ixsanix.vp_pda.v4.messages.AbstractMessage;

public class ConnectionLogic {
	
	/**
	 * Created lazily by getInstance; creating it also starts the three worker threads.
	 */
	private static ConnectionLogic instance;
	
	/**
	 * Volatile so all three threads see the changes made by connect and disconnect without
	 * locking.
	 */
	private volatile boolean isConnected = false;
	
	private ObjectOutputStream outS;
	private ObjectInputStream inputS;
	/**
	 * sendMessage appends here; the sender removes the head only after a successful write, so a
	 * message whose write fails stays first and is written again after reconnecting.
	 */
	private Vector outQueue = new Vector();
	/**
	 * Holds received messages whose exact class has no registered listener.
	 */
	private Vector inputQueue = new Vector();
	private Socket socket;
	
	/**
	 * Keyed by message Class; lookup uses the runtime class exactly, so a listener for a
	 * superclass is not found for its subclasses.
	 */
	private Hashtable messagesListeners = new Hashtable();
	
	private ConnectionLogic() {
		Thread connectionThread = new Thread( new Runnable() {
			public void run() {
				while( true ) {
					if( !isConnected() ) {
						// Pauses 100 ms before each attempt so a refused connection is not retried
						// in a tight loop.
						try { Thread.sleep( 100 ); } catch( InterruptedException ie ) {}
						try {
							connect();
						} catch( ConnectException ae ) {
							System.out.println( "Conexiune neefectuata. Verificati reteaua wireless" );
							Logger.logException( this , ae );
							// Closes whatever connect managed to build before failing, for example
							// an output stream created before the input stream header read failed.
							disconnect();	
						} catch( IOException ae ) {
							System.out.println( "Conexiune neefectuata. Verificati reteaua wireless" );
							Logger.logException( this , ae );
							disconnect();	
						}
					} else {
						try { Thread.sleep( 100 ); } catch( InterruptedException ie ) {}						
					}
				}				
			}
		});
		connectionThread.setName( ConnectionLogic.class.getName() + "_ConnectionThread" );
		connectionThread.start();	
		
		Thread senderThread = new Thread( new Runnable() {
			public void run() {
				while( true ) {
					try {
						if( !isConnected() ) {
							try { Thread.sleep( 100 ); } catch( Exception ie ) {}
						} else {
							// Peeks at index 0 instead of removing it, so the message is not lost
							// if writeObject throws.
							if( outQueue.size() > 0 ) {
								AbstractMessage toSend = (AbstractMessage) outQueue.get( 0 );
								if( toSend != null ) {
									try {
										outS.writeObject( toSend );
										outS.flush();
										outQueue.remove( 0 );
									} catch( IOException ae ) {
										Logger.logException( this , ae );
										disconnect();								
									}
								}
							} else {
								try { Thread.sleep( 100 ); } catch( InterruptedException ie ) {}								
							}
						}
					} catch( Throwable th ) {
						Logger.logError( this , th );
					}
				}					
			}
		});
		senderThread.setName( ConnectionLogic.class.getName() + "_SenderThread" );
		senderThread.start();
		
		Thread receiverThread = new Thread( new Runnable() {
			public void run() {
				while( true ) {
					try {
						if( !isConnected() ) {
							try { Thread.sleep( 100 ); } catch( Exception ie ) {}							
						} else {			
							// Blocks until a whole object arrives; a closed or broken socket makes
							// it throw IOException, which leads to disconnect.
							Object o = inputS.readObject();
							if( o != null ) {
								AbstractMessage toProcess = (AbstractMessage) o;
								MessageListener listener = ( MessageListener )messagesListeners.get( toProcess.getClass() );
								if( listener == null ) {
									inputQueue.add( toProcess );
								} else {
									// Runs on the receiver thread, so a slow listener delays
									// reading of every later message.
									listener.messageReceived( toProcess );
								}		
							}
						}
					} catch( IOException ae ) {	
						System.out.println( "Receiver thread : 2" );
						Logger.logException( this , ae );
						disconnect();
					} catch( Throwable th ) {
						System.out.println( "Receiver thread : 3" );
						Logger.logError( this , th );
					}
				}				
			}
		});
		receiverThread.setName( ConnectionLogic.class.getName() + "_ReceiverThread" );
		receiverThread.start();		
	}		
	
	public void disconnect() {
		// Cleared first so the sender and receiver threads stop touching the streams before they
		// are closed and nulled.
		isConnected = false;		
		System.out.println( "Disconnecting" );
		try {
			if( inputS != null ) {
				inputS.close();
			}
			inputS = null;
			if( outS != null ) {
				outS.close();
			}
			outS = null;
			if( socket != null ) {
				socket.close();				
			}
			socket = null;
		} catch( IOException e ) {
			Logger.logException( this , e );
		}
		Logger.logInfo( this , "Disconnected from : " + Config3.serverIp + " : " + Config3.serverPort );		
		System.out.println( "Disconnected from : " + Config3.serverIp + " : " + Config3.serverPort );
	}
	
	/**
	 * The output stream is created and flushed before the input stream because the
	 * ObjectInputStream constructor blocks until it reads the header the peer writes. The flag is
	 * set last so other threads only see fully built streams.
	 */
	private void connect() throws IOException, ConnectException {
		System.out.println( "Connecting to : " + Config3.serverIp + " : " + Config3.serverPort );
		final Socket s = new Socket( Config3.serverIp , Config3.serverPort);
		// Linger on with timeout 0 makes close reset the connection at once instead of waiting to
		// send pending data.
		s.setSoLinger( true, 0 );
		s.setTcpNoDelay(true);
		outS = new ObjectOutputStream(s.getOutputStream());
        outS.flush();
		inputS = new ObjectInputStream( s.getInputStream() );
		socket = s;
		isConnected = true;
		Logger.logInfo( this, "ConnectED to : " + Config3.serverIp + " : " + Config3.serverPort );
		System.out.println( "ConnectED to : " + Config3.serverIp + " : " + Config3.serverPort );
	}
	
	/**
	 * A later call for the same class replaces the earlier listener; Hashtable throws
	 * NullPointerException on a null class or listener.
	 */
	public void addMessageListener( Class messageType , MessageListener listener ) {
		messagesListeners.put( messageType, listener );
	}
	
	/**
	 * Only queues; the sender thread writes the message once connected, so calling this while
	 * offline keeps the message for later.
	 */
	public void sendMessage( AbstractMessage toSend ) {
		outQueue.add( toSend );
	}
	
	public boolean isConnected() {
		return isConnected;
	}
	
	/**
	 * Synchronized so concurrent first calls create a single instance and a single set of threads.
	 */
	public static synchronized ConnectionLogic getInstance() {
		if( instance == null ) {
			instance = new ConnectionLogic();
		}
		return instance;
	}
	
	
}
