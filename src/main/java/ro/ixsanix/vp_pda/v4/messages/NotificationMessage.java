package ro.ixsanix.vp_pda.v4.messages;

/** A text the server pushes to the PDAs. */
public class NotificationMessage extends AbstractMessage {

	public String text;

	public NotificationMessage( String text ) {
		this.text = text;
	}
}
