/*
 * Serializable location name carried in MeseMessage replies and shown above the tables list.
 */
package ro.ixsanix.vp_pda.v4;

import java.io.Serializable;

public class Locatie implements Serializable {

	private String label;

	public Locatie( String label ) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
