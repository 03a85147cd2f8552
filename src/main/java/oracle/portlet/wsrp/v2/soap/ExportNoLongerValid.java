package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP ExportNoLongerValid fault.
 */
public class ExportNoLongerValid extends Exception {
}
