/*
 * Serializable order line used both for menu entries and for lines ordered at a table, with all
 * fields set only by the constructor.
 */
package ro.ixsanix.vp_pda.v4;

import java.io.Serializable;

public class Sale implements Serializable {

	private String numeProdus;
	private float pret;
	/**
	 * Quantity of this line; PreorderPanel only builds lines with a value above zero.
	 */
	private float cantitateNoua;
	private String preparare;
	/**
	 * Platou id copied unchanged from the menu entry into each order line.
	 */
	private int idPlatou;

	public Sale( String numeProdus, float pret, float cantitateNoua, String preparare, int idPlatou ) {
		this.numeProdus = numeProdus;
		this.pret = pret;
		this.cantitateNoua = cantitateNoua;
		this.preparare = preparare;
		this.idPlatou = idPlatou;
	}

	public String getNumeProdus() {
		return numeProdus;
	}

	public float getPret() {
		return pret;
	}

	public float getCantitateNoua() {
		return cantitateNoua;
	}

	public String getPreparare() {
		return preparare;
	}

	public int getIdPlatou() {
		return idPlatou;
	}
}
