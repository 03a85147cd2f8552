package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP UnsupportedLocale fault.
 */
public class UnsupportedLocale extends Exception {
}
