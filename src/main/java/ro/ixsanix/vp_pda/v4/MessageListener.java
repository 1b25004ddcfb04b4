/*
 * Callback that PdaLogic3 registers with the connection, once for each message class it handles.
 */
package ro.ixsanix.vp_pda.v4;

import ro.ixsanix.vp_pda.v4.messages.AbstractMessage;

public interface MessageListener {

	void messageReceived( AbstractMessage message );
}
