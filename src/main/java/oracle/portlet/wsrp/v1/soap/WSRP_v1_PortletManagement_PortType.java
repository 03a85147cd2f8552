/*
 * Declares six portlet-management operations over raw SOAP elements, so an implementation reads
 * its parameters from the request element and may throw only the checked exceptions its method
 * names.
 */
package oracle.portlet.wsrp.v1.soap;

import javax.xml.soap.SOAPElement;

/**
 * The WSRP v1 PortletManagement port type: each operation takes the request element
 * and returns the response element.
 */
public interface WSRP_v1_PortletManagement_PortType {
    /**
     * This and the other four operations, all except destroyPortlets, declare the same seven
     * exceptions.
     */
    SOAPElement getPortletDescription(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, MissingParameters, AccessDenied, InconsistentParameters, InvalidUserCategory, InvalidRegistration;

    SOAPElement clonePortlet(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, MissingParameters, AccessDenied, InconsistentParameters, InvalidUserCategory, InvalidRegistration;

    /**
     * Declares no InvalidHandle, AccessDenied or InvalidUserCategory, unlike the other five
     * operations.
     */
    SOAPElement destroyPortlets(SOAPElement soapRequest)
        throws OperationFailed, MissingParameters, InconsistentParameters, InvalidRegistration;

    SOAPElement setPortletProperties(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, MissingParameters, AccessDenied, InconsistentParameters, InvalidUserCategory, InvalidRegistration;

    SOAPElement getPortletProperties(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, MissingParameters, AccessDenied, InconsistentParameters, InvalidUserCategory, InvalidRegistration;

    SOAPElement getPortletPropertyDescription(SOAPElement soapRequest)
        throws OperationFailed, InvalidHandle, MissingParameters, AccessDenied, InconsistentParameters, InvalidUserCategory, InvalidRegistration;
}
