package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP UnsupportedMimeType fault.
 */
public class UnsupportedMimeType extends Exception {
}
