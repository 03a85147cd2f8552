package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP UnsupportedWindowState fault.
 */
public class UnsupportedWindowState extends Exception {
}
