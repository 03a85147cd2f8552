package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP OperationNotSupported fault.
 */
public class OperationNotSupported extends Exception {
}
