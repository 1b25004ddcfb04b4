package ro.ixsanix.vp_pda.v4.messages;

/** Asks that a table take a status (5 Nota, 0 Incasat); the server sends it back accepted or not. */
public class StatusMessage extends AbstractMessage {

	public int idMasa;
	public int status;
	public boolean acceptat;

	public StatusMessage( int idMasa, int status ) {
		this.idMasa = idMasa;
		this.status = status;
	}
}
