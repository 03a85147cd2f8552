/*
 * Declares five registration operations over raw SOAP elements, each clause bounding the checked
 * exceptions an implementation may raise; every operation declares OperationFailed and
 * OperationNotSupported.
 */
package oracle.portlet.wsrp.v2.soap;

import javax.xml.soap.SOAPElement;

/**
 * The WSRP v2 Registration port type: each operation takes the request element
 * and returns the response element.
 */
public interface WSRP_v2_Registration_PortType {
    /**
     * Only this operation declares no InvalidRegistration.
     */
    SOAPElement register(SOAPElement soapRequest)
        throws OperationFailed, MissingParameters, OperationNotSupported;

    SOAPElement deregister(SOAPElement soapRequest)
        throws OperationFailed, ResourceSuspended, OperationNotSupported, InvalidRegistration;

    SOAPElement modifyRegistration(SOAPElement soapRequest)
        throws OperationFailed, ResourceSuspended, MissingParameters, OperationNotSupported, InvalidRegistration;

    /**
     * This and setRegistrationLifetime declare the same seven exceptions, and they are the only
     * operations here to include InvalidHandle, ModifyRegistrationRequired and AccessDenied.
     */
    SOAPElement getRegistrationLifetime(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidRegistration;

    SOAPElement setRegistrationLifetime(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, ResourceSuspended, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidRegistration;
}
