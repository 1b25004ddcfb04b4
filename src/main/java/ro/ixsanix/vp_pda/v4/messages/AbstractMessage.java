/*
 * Common serializable base of every message; PdaLogic3 pairs a reply with its request by concrete
 * class.
 */
package ro.ixsanix.vp_pda.v4.messages;

import java.io.Serializable;

public abstract class AbstractMessage implements Serializable {
}
