/*
 * Declares six Markup operations over raw SOAP elements, each throws clause bounding the checked
 * exceptions an implementation may raise. Each operation that also appears in the v1 Markup port
 * type adds ResourceSuspended and ModifyRegistrationRequired to what its v1 counterpart declares,
 * and initCookie and releaseSessions add OperationNotSupported as well.
 */
package oracle.portlet.wsrp.v2.soap;

import javax.xml.soap.SOAPElement;

/**
 * The WSRP v2 Markup port type: each operation takes the request element
 * and returns the response element.
 */
public interface WSRP_v2_Markup_PortType {
    SOAPElement getMarkup(SOAPElement soapRequest)
        throws InvalidCookie, MissingParameters, InvalidSession, UnsupportedWindowState, InconsistentParameters, InvalidUserCategory, InvalidRegistration, OperationFailed, UnsupportedMode, InvalidHandle, ResourceSuspended, UnsupportedMimeType, AccessDenied, ModifyRegistrationRequired, UnsupportedLocale;

    /**
     * Declares getMarkup's 15 exceptions plus OperationNotSupported.
     */
    SOAPElement getResource(SOAPElement soapRequest)
        throws InvalidCookie, MissingParameters, OperationNotSupported, InvalidSession, UnsupportedWindowState, InconsistentParameters, InvalidUserCategory, InvalidRegistration, OperationFailed, UnsupportedMode, InvalidHandle, ResourceSuspended, UnsupportedMimeType, AccessDenied, ModifyRegistrationRequired, UnsupportedLocale;

    /**
     * Declares getMarkup's exceptions plus PortletStateChangeRequired, but not
     * OperationNotSupported.
     */
    SOAPElement performBlockingInteraction(SOAPElement soapRequest)
        throws InvalidCookie, MissingParameters, InvalidSession, UnsupportedWindowState, InconsistentParameters, InvalidUserCategory, InvalidRegistration, OperationFailed, PortletStateChangeRequired, UnsupportedMode, InvalidHandle, ResourceSuspended, UnsupportedMimeType, AccessDenied, ModifyRegistrationRequired, UnsupportedLocale;

    /**
     * Declares the widest set here, 17 exceptions: getMarkup's plus both OperationNotSupported and
     * PortletStateChangeRequired.
     */
    SOAPElement handleEvents(SOAPElement soapRequest)
        throws InvalidCookie, MissingParameters, OperationNotSupported, InvalidSession, UnsupportedWindowState, InconsistentParameters, InvalidUserCategory, InvalidRegistration, OperationFailed, PortletStateChangeRequired, UnsupportedMode, InvalidHandle, ResourceSuspended, UnsupportedMimeType, AccessDenied, ModifyRegistrationRequired, UnsupportedLocale;

    /**
     * Declares neither InvalidCookie nor InvalidSession, and neither does releaseSessions.
     */
    SOAPElement initCookie(SOAPElement soapRequest)
        throws OperationFailed, ResourceSuspended, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidRegistration;

    SOAPElement releaseSessions(SOAPElement soapRequest)
        throws OperationFailed, ResourceSuspended, MissingParameters, OperationNotSupported, ModifyRegistrationRequired, AccessDenied, InvalidRegistration;
}
