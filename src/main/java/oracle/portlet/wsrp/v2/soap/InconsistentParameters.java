package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP InconsistentParameters fault.
 */
public class InconsistentParameters extends Exception {
}
