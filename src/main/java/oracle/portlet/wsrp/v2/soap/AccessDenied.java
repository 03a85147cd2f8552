package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP AccessDenied fault.
 */
public class AccessDenied extends Exception {
}
