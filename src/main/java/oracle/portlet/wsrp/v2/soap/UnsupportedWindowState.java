package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP UnsupportedWindowState fault.
 */
public class UnsupportedWindowState extends Exception {
}
