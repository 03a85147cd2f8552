package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP PortletStateChangeRequired fault.
 */
public class PortletStateChangeRequired extends Exception {
}
