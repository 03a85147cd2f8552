package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP InvalidCookie fault.
 */
public class InvalidCookie extends Exception {
}
