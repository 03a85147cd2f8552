package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP UnsupportedMode fault.
 */
public class UnsupportedMode extends Exception {
}
