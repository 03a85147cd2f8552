package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP AccessDenied fault.
 */
public class AccessDenied extends Exception {
}
