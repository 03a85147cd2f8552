package oracle.portlet.wsrp.v1.soap;

import javax.xml.soap.SOAPElement;

/**
 * The WSRP v1 Registration port type: each operation takes the request element
 * and returns the response element.
 */
public interface WSRP_v1_Registration_PortType {
    SOAPElement register(SOAPElement soapRequest)
        throws OperationFailed, MissingParameters;

    SOAPElement deregister(SOAPElement soapRequest)
        throws OperationFailed, InvalidRegistration;

    SOAPElement modifyRegistration(SOAPElement soapRequest)
        throws OperationFailed, MissingParameters, InvalidRegistration;
}
