package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP UnsupportedMode fault.
 */
public class UnsupportedMode extends Exception {
}
