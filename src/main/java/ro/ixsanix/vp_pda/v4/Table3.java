/*
 * Serializable snapshot of one table: id, label and a status that TablesPanel shows as 0 libera, 5
 * nota, anything else ocupata.
 */
package ro.ixsanix.vp_pda.v4;

import java.io.Serializable;

public class Table3 implements Serializable {

	private int id;
	private String label;
	private int status;

	public Table3( int id, String label, int status ) {
		this.id = id;
		this.label = label;
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getStatus() {
		return status;
	}
}
