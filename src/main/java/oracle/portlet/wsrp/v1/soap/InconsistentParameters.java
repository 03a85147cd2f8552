package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP InconsistentParameters fault.
 */
public class InconsistentParameters extends Exception {
}
