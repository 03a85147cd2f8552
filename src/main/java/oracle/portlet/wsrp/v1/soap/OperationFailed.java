package oracle.portlet.wsrp.v1.soap;

/**
 * The WSRP OperationFailed fault.
 */
public class OperationFailed extends Exception {
}
