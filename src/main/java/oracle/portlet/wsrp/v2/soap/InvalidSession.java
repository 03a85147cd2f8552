package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP InvalidSession fault.
 */
public class InvalidSession extends Exception {
}
