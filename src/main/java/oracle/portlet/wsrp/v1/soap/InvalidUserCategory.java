package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP InvalidUserCategory fault.
 */
public class InvalidUserCategory extends Exception {
}
