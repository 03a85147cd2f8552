package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP ExportByValueNotSupported fault.
 */
public class ExportByValueNotSupported extends Exception {
}
