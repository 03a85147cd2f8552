package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP InvalidCookie fault.
 */
public class InvalidCookie extends Exception {
}
