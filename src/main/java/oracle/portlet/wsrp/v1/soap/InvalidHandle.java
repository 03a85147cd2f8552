package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP InvalidHandle fault.
 */
public class InvalidHandle extends Exception {
}
