/*
 * Turns each WSRP v1 markup call, which arrives as a bare request element, into a call on one
 * producer endpoint that works on whole SAAJ messages. All four operations follow the same path.
 * They wrap the element in a fresh request message and hand it, with an empty response message, to
 * the target along with this thread's servlet request and response from ThreadContext. Any fault
 * left in the response body becomes a thrown exception; otherwise the body's first child is
 * returned. The target must be set before the first call, since the methods use it without a null
 * check.
 */
package oracle.portlet.server.adapter.web;

import com.bea.wsrp.producer.container.IProducerEndPoint;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import oracle.j2ee.ws.saaj.soap.MessageFactoryImpl;
import oracle.portlet.producer.container.endpoint.ThreadContext;
import oracle.portlet.producer.container.endpoint.TranslationUtils;
import oracle.portlet.wsrp.v1.soap.AccessDenied;
import oracle.portlet.wsrp.v1.soap.InconsistentParameters;
import oracle.portlet.wsrp.v1.soap.InvalidCookie;
import oracle.portlet.wsrp.v1.soap.InvalidHandle;
import oracle.portlet.wsrp.v1.soap.InvalidRegistration;
import oracle.portlet.wsrp.v1.soap.InvalidSession;
import oracle.portlet.wsrp.v1.soap.InvalidUserCategory;
import oracle.portlet.wsrp.v1.soap.MissingParameters;
import oracle.portlet.wsrp.v1.soap.OperationFailed;
import oracle.portlet.wsrp.v1.soap.PortletStateChangeRequired;
import oracle.portlet.wsrp.v1.soap.UnsupportedLocale;
import oracle.portlet.wsrp.v1.soap.UnsupportedMimeType;
import oracle.portlet.wsrp.v1.soap.UnsupportedMode;
import oracle.portlet.wsrp.v1.soap.UnsupportedWindowState;
import oracle.portlet.wsrp.v1.soap.WSRP_v1_Markup_PortType;

/**
 * WSRP_v1_Markup_PortTypeSoapToEndpoint adapts calls from the JAX-RPC markup interface to the
 * producer endpoint by wrapping each request element in a SAAJ message.
 *
 */
public class WSRP_v1_Markup_PortTypeSoapToEndpoint implements WSRP_v1_Markup_PortType {

    private static final String CLASS_NAME = WSRP_v1_Markup_PortTypeSoapToEndpoint.class.getName();
    /**
     * One factory is shared by all instances and threads, and every call asks it for two new
     * messages, so no message is reused across calls.
     */
    private static final MessageFactory MESSAGE_FACTORY = new MessageFactoryImpl();

    /**
     * The endpoint every operation delegates to; it stays null until setTarget or the one-argument
     * constructor supplies it, and an operation called before then fails with
     * NullPointerException.
     */
    private IProducerEndPoint mTarget;

    public WSRP_v1_Markup_PortTypeSoapToEndpoint() {
        String METHOD_NAME = "WSRP_v1_Markup_PortTypeSoapToEndpoint.<init>";
    }

    /**
     * Lets the adapter be built around an endpoint directly instead of having one installed later.
     */
    public WSRP_v1_Markup_PortTypeSoapToEndpoint(IProducerEndPoint target) {
        this();
        setTarget(target);
    }

    public IProducerEndPoint getTarget() {
        return mTarget;
    }

    public void setTarget(IProducerEndPoint target) {
        mTarget = target;
    }

    // Methods below here are the wrappers which adapt between JAX-RPC and SAAJ

    public SOAPElement getMarkup(SOAPElement soapRequest) throws InvalidCookie, MissingParameters, InvalidSession, InvalidUserCategory, InconsistentParameters, UnsupportedWindowState, InvalidRegistration, OperationFailed, InvalidHandle, UnsupportedMode, UnsupportedMimeType, AccessDenied, UnsupportedLocale {

        String METHOD_NAME = "getMarkup";

        try {

            // The request element becomes the single child of a new body, which is the shape a
            // target such as EchoProducerEndpoint reads back as the operation.
            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();
            requestMessage.getSOAPBody().addChildElement(soapRequest);
            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();
            try {
                // The servlet objects come from ThreadContext, so they are null unless a setter
                // ran earlier on this thread; any exception from the target is rewrapped
                // unchecked.
                mTarget.processNow(requestMessage, responseMessage, ThreadContext.getServletRequest(), ThreadContext.getServletResponse());
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The fault check comes before the child read below, because a faulted body's first
            // child is the fault rather than an operation response.
            if (responseMessage.getSOAPBody().hasFault()) {
                throw TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
            }
            // With no fault, the first body child is taken as the operation's response element and
            // returned as it is.
            SOAPElement soapResponse = (SOAPElement)responseMessage.getSOAPBody().getChildElements().next();

            return soapResponse;
        }
        catch (SOAPException e) {
                // SAAJ errors while building or reading either message become unchecked.
                throw new RuntimeException(e);
        }

    }

    /**
     * Follows the same wrap, delegate, fault check and unwrap sequence as getMarkup; only the
     * declared faults differ.
     */
    public SOAPElement performBlockingInteraction(SOAPElement soapRequest) throws InvalidCookie, MissingParameters, InvalidSession, InvalidUserCategory, InconsistentParameters, UnsupportedWindowState, InvalidRegistration, OperationFailed, PortletStateChangeRequired, InvalidHandle, UnsupportedMode, UnsupportedMimeType, AccessDenied, UnsupportedLocale  {

        String METHOD_NAME = "performBlockingInteraction";

        try {

            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();
            requestMessage.getSOAPBody().addChildElement(soapRequest);
            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();
            try {
                mTarget.processNow(requestMessage, responseMessage, ThreadContext.getServletRequest(), ThreadContext.getServletResponse());
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (responseMessage.getSOAPBody().hasFault()) {
                throw TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
            }
            SOAPElement soapResponse = (SOAPElement)responseMessage.getSOAPBody().getChildElements().next();

            return soapResponse;
        }
        catch (SOAPException e) {
                throw new RuntimeException(e);
        }

    }

    /**
     * Same sequence as getMarkup, with a shorter list of declared faults.
     */
    public SOAPElement releaseSessions(SOAPElement soapRequest) throws OperationFailed, MissingParameters, AccessDenied, InvalidRegistration {

        String METHOD_NAME = "releaseSessions";

        try {

            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();
            requestMessage.getSOAPBody().addChildElement(soapRequest);
            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();
            try {
                mTarget.processNow(requestMessage, responseMessage, ThreadContext.getServletRequest(), ThreadContext.getServletResponse());
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (responseMessage.getSOAPBody().hasFault()) {
                throw TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
            }
            SOAPElement soapResponse = (SOAPElement)responseMessage.getSOAPBody().getChildElements().next();

            return soapResponse;
        }
        catch (SOAPException e) {
                throw new RuntimeException(e);
        }

    }

    /**
     * Same sequence as getMarkup. With EchoProducerEndpoint as the target this always ends in the
     * fault branch, since that endpoint answers every initCookie with AccessDenied.
     */
    public SOAPElement initCookie(SOAPElement soapRequest) throws OperationFailed, AccessDenied, InvalidRegistration {

        String METHOD_NAME = "initCookie";

        try {

            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();
            requestMessage.getSOAPBody().addChildElement(soapRequest);
            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();
            try {
                mTarget.processNow(requestMessage, responseMessage, ThreadContext.getServletRequest(), ThreadContext.getServletResponse());
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (responseMessage.getSOAPBody().hasFault()) {
                throw TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
            }
            SOAPElement soapResponse = (SOAPElement)responseMessage.getSOAPBody().getChildElements().next();

            return soapResponse;
        }
        catch (SOAPException e) {
                throw new RuntimeException(e);
        }

    }
}
