package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP InvalidRegistration fault.
 */
public class InvalidRegistration extends Exception {
}
