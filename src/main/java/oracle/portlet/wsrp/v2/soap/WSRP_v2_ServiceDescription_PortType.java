package oracle.portlet.wsrp.v2.soap;

import javax.xml.soap.SOAPElement;

/**
 * The WSRP v2 ServiceDescription port type: each operation takes the request element
 * and returns the response element.
 */
public interface WSRP_v2_ServiceDescription_PortType {
    SOAPElement getServiceDescription(SOAPElement soapRequest)
        throws OperationFailed, ResourceSuspended, ModifyRegistrationRequired, InvalidRegistration;
}
