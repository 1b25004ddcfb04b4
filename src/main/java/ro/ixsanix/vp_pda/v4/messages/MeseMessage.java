package ro.ixsanix.vp_pda.v4.messages;

import java.util.Vector;

import ro.ixsanix.vp_pda.v4.Locatie;

/** Asks for the location; the server sends it back with the location, its tables (Table3) and the menu (Sale lines of quantity 0). */
public class MeseMessage extends AbstractMessage {

	public Locatie locatie;
	public Vector mese;
	public Vector meniu;
}
