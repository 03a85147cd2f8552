package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP ModifyRegistrationRequired fault.
 */
public class ModifyRegistrationRequired extends Exception {
}
