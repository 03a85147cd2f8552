/*
 * Adapts six portlet management operations, each taking and returning a single SOAP element, onto
 * one IProducerEndPoint. Every operation follows the same path: the incoming element goes into the
 * body of a new request message and an empty response message is created. Both messages are passed
 * to the endpoint's processNow, together with the servlet request and response that ThreadContext
 * supplies for the current call. A fault in the response body is converted by TranslationUtils and
 * thrown; otherwise the first child element of the response body is returned. The target endpoint
 * is the only instance state and must be set before any operation runs.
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
import oracle.portlet.wsrp.v1.soap.InvalidHandle;
import oracle.portlet.wsrp.v1.soap.InvalidRegistration;
import oracle.portlet.wsrp.v1.soap.InvalidUserCategory;
import oracle.portlet.wsrp.v1.soap.MissingParameters;
import oracle.portlet.wsrp.v1.soap.OperationFailed;
import oracle.portlet.wsrp.v1.soap.WSRP_v1_PortletManagement_PortType;

public class
WSRP_v1_PortletManagement_PortTypeSoapToEndpoint
implements WSRP_v1_PortletManagement_PortType {

    private static final String
    CLASS_NAME = WSRP_v1_PortletManagement_PortTypeSoapToEndpoint.class.getName();

    /**
     * One factory is shared by all instances and all calls; each operation asks it for two new,
     * empty messages and reuses none.
     */
    static private final MessageFactory MESSAGE_FACTORY = new MessageFactoryImpl();

    /**
     * Endpoint that does the real work; null until setTarget or the one-argument constructor sets
     * it. An operation called while it is null fails inside the processNow guard, so the
     * NullPointerException reaches the caller wrapped in a RuntimeException.
     */
    private IProducerEndPoint mTarget;

    /**
     * Leaves the target unset; setTarget must be called before any operation is invoked.
     */
    public
    WSRP_v1_PortletManagement_PortTypeSoapToEndpoint() {
        final String METHOD_NAME = "WSRP_v1_PortletManagement_PortTypeSoapToEndpoint.<init>";
    }

    /**
     * Chains to the no-argument constructor, then stores the given endpoint, which may be null.
     */
    public
    WSRP_v1_PortletManagement_PortTypeSoapToEndpoint(IProducerEndPoint target) {
        this();
        setTarget(target);
    }

    public IProducerEndPoint
    getTarget() {
        return mTarget;
    }

    /**
     * Replaces the endpoint for later calls; each operation reads the field once, when it calls
     * processNow.
     */
    public void
    setTarget(IProducerEndPoint target) {
        mTarget = target;
    } 

    /**
     * Forwards a portlet description request and returns the endpoint's reply element. Any checked
     * exception it declares can only come from the fault translation step, because every other
     * failure is rethrown unchecked.
     */
    public SOAPElement
    getPortletDescription(SOAPElement soapRequest)
        throws OperationFailed,
        InvalidHandle,
        MissingParameters,
        AccessDenied,
        InconsistentParameters,
        InvalidUserCategory,
        InvalidRegistration
    {
        final String METHOD_NAME = "getPortletDescription";

        try {
            // processNow works on whole SOAP messages, so the bare request element must first be
            // placed in a new message body.
            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

            requestMessage.getSOAPBody().addChildElement(soapRequest);

            // The endpoint writes its reply into this empty message rather than returning one, so
            // the message is created before the call.
            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

            try {
                // Any exception from the endpoint, including a SOAPException, is wrapped here as a
                // RuntimeException. It therefore never reaches the outer SOAPException handler and
                // never surfaces as a declared WSRP fault.
                mTarget.processNow(
                    requestMessage,
                    responseMessage,
                    ThreadContext.getServletRequest(),
                    ThreadContext.getServletResponse());
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }

            // This check runs before the body is read because a fault body's first child is the
            // Fault element itself. Without the check, that element would be returned to the
            // caller as if it were a normal reply.
            if (responseMessage.getSOAPBody().hasFault()) {
                throw TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
            }

            // Only the first child of the body is returned and any further children are ignored;
            // an empty body makes next() throw NoSuchElementException.
            SOAPElement soapResponse = (SOAPElement)responseMessage.getSOAPBody().getChildElements().next();

            return soapResponse;
        }
        catch (SOAPException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same request and response path as getPortletDescription, forwarding a clone request and
     * returning the endpoint's first reply element.
     */
    public SOAPElement
    clonePortlet(SOAPElement soapRequest)
        throws OperationFailed,
        InvalidHandle,
        MissingParameters,
        AccessDenied,
        InconsistentParameters,
        InvalidUserCategory,
        InvalidRegistration
    {
        final String METHOD_NAME = "clonePortlet";

        try {
            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

            requestMessage.getSOAPBody().addChildElement(soapRequest);

            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

            try {
                mTarget.processNow(
                    requestMessage,
                    responseMessage,
                    ThreadContext.getServletRequest(),
                    ThreadContext.getServletResponse());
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
     * Same path as getPortletDescription for a destroy request; it declares a narrower set of
     * faults, but the translation step is unchanged.
     */
    public SOAPElement
    destroyPortlets(SOAPElement soapRequest)
        throws OperationFailed,
        MissingParameters,
        InconsistentParameters,
        InvalidRegistration
    {
        final String METHOD_NAME = "destroyPortlets";

        try {
            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

            requestMessage.getSOAPBody().addChildElement(soapRequest);

            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

            try {
                mTarget.processNow(
                    requestMessage,
                    responseMessage,
                    ThreadContext.getServletRequest(),
                    ThreadContext.getServletResponse());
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
     * Same path as getPortletDescription, forwarding a property update and returning the
     * endpoint's first reply element.
     */
    public SOAPElement
    setPortletProperties(SOAPElement soapRequest)
        throws OperationFailed,
        InvalidHandle,
        MissingParameters,
        AccessDenied,
        InconsistentParameters,
        InvalidUserCategory,
        InvalidRegistration
    {
        final String METHOD_NAME = "setPortletProperties";

        try {
            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

            requestMessage.getSOAPBody().addChildElement(soapRequest);

            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

            try {
                mTarget.processNow(
                    requestMessage,
                    responseMessage,
                    ThreadContext.getServletRequest(),
                    ThreadContext.getServletResponse());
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
     * Same path as getPortletDescription, forwarding a property read and returning the endpoint's
     * first reply element.
     */
    public SOAPElement
    getPortletProperties(SOAPElement soapRequest)
        throws OperationFailed,
        InvalidHandle,
        MissingParameters,
        AccessDenied,
        InconsistentParameters,
        InvalidUserCategory,
        InvalidRegistration
    {
        final String METHOD_NAME = "getPortletProperties";

        try {
            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

            requestMessage.getSOAPBody().addChildElement(soapRequest);

            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

            try {
                mTarget.processNow(
                    requestMessage,
                    responseMessage,
                    ThreadContext.getServletRequest(),
                    ThreadContext.getServletResponse());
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
     * Same path as getPortletDescription, forwarding a property description request and returning
     * the endpoint's first reply element.
     */
    public SOAPElement
    getPortletPropertyDescription(SOAPElement soapRequest)
        throws OperationFailed,
        InvalidHandle,
        MissingParameters,
        AccessDenied,
        InconsistentParameters,
        InvalidUserCategory,
        InvalidRegistration
    {
        final String METHOD_NAME = "getPortletPropertyDescription";

        try {
            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

            requestMessage.getSOAPBody().addChildElement(soapRequest);

            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

            try {
                mTarget.processNow(
                    requestMessage,
                    responseMessage,
                    ThreadContext.getServletRequest(),
                    ThreadContext.getServletResponse());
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
