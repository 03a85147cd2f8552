package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP OperationFailed fault.
 */
public class OperationFailed extends Exception {
}
