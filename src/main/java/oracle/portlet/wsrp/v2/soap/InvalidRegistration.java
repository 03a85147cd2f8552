package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP InvalidRegistration fault.
 */
public class InvalidRegistration extends Exception {
}
