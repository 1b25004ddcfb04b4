package ro.ixsanix.vp_pda.v4.messages;

import java.util.Vector;

/** An order's new Sale lines for a table, or null to only ask; the server sends it back with all the table's sales. */
public class SalesMessage extends AbstractMessage {

	public int idMasa;
	public Vector sales;

	public SalesMessage( int idMasa, Vector sales ) {
		this.idMasa = idMasa;
		this.sales = sales;
	}
}
