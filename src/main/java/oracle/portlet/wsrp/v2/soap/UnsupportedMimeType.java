package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP UnsupportedMimeType fault.
 */
public class UnsupportedMimeType extends Exception {
}
