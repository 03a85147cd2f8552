package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP InvalidHandle fault.
 */
public class InvalidHandle extends Exception {
}
