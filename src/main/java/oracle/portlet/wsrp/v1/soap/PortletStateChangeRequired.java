package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP PortletStateChangeRequired fault.
 */
public class PortletStateChangeRequired extends Exception {
}
