package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP MissingParameters fault.
 */
public class MissingParameters extends Exception {
}
