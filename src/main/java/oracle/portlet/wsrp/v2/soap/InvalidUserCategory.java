package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP InvalidUserCategory fault.
 */
public class InvalidUserCategory extends Exception {
}
