package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP InvalidSession fault.
 */
public class InvalidSession extends Exception {
}
