/*
 * Declares four Markup operations as methods from one SOAP element to another, so an
 * implementation reads its own parameters from the request and builds its own reply. Each throws
 * clause names the only checked exceptions that operation may raise.
 */
package oracle.portlet.wsrp.v1.soap;

import javax.xml.soap.SOAPElement;

/**
 * The WSRP v1 Markup port type: each operation takes the request element
 * and returns the response element.
 */
public interface WSRP_v1_Markup_PortType {
    SOAPElement getMarkup(SOAPElement soapRequest)
        throws InvalidCookie, MissingParameters, InvalidSession, InvalidUserCategory, InconsistentParameters, UnsupportedWindowState, InvalidRegistration, OperationFailed, InvalidHandle, UnsupportedMode, UnsupportedMimeType, AccessDenied, UnsupportedLocale;

    /**
     * Declares the same 13 exceptions as getMarkup plus PortletStateChangeRequired.
     */
    SOAPElement performBlockingInteraction(SOAPElement soapRequest)
        throws InvalidCookie, MissingParameters, InvalidSession, InvalidUserCategory, InconsistentParameters, UnsupportedWindowState, InvalidRegistration, OperationFailed, PortletStateChangeRequired, InvalidHandle, UnsupportedMode, UnsupportedMimeType, AccessDenied, UnsupportedLocale;

    /**
     * Unlike the two calls above, this and initCookie declare neither InvalidCookie nor
     * InvalidSession.
     */
    SOAPElement releaseSessions(SOAPElement soapRequest)
        throws OperationFailed, MissingParameters, AccessDenied, InvalidRegistration;

    SOAPElement initCookie(SOAPElement soapRequest)
        throws OperationFailed, AccessDenied, InvalidRegistration;
}
