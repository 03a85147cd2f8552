package oracle.portlet.wsrp.v1.soap;

import javax.xml.soap.SOAPElement;

/**
 * The WSRP v1 ServiceDescription port type: each operation takes the request element
 * and returns the response element.
 */
public interface WSRP_v1_ServiceDescription_PortType {
    SOAPElement getServiceDescription(SOAPElement soapRequest)
        throws OperationFailed, InvalidRegistration;
}
