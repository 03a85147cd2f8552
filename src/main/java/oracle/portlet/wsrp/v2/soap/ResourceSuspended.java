package oracle.portlet.wsrp.v2.soap;

/**
 * The WSRP ResourceSuspended fault.
 */
public class ResourceSuspended extends Exception {
}
