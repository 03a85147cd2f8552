package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP MissingParameters fault.
 */
public class MissingParameters extends Exception {
}
