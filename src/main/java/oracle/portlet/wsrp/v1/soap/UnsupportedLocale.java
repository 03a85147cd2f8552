package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP UnsupportedLocale fault.
 */
public class UnsupportedLocale extends Exception {
}
