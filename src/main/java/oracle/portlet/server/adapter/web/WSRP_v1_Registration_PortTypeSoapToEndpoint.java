/*
 * Adapts the three registration operations, each taking and returning a single SOAP element, onto
 * one IProducerEndPoint. Each call wraps the incoming element in a new request message and creates
 * an empty response message. It then passes both, with the servlet request and response from
 * ThreadContext, to processNow. A fault in the response body is converted by TranslationUtils and
 * thrown; otherwise the body's first child element is the result. The endpoint field is the only
 * instance state and must be set, directly or through the one-argument constructor, before any
 * call.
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
import oracle.portlet.wsrp.v1.soap.InvalidRegistration;
import oracle.portlet.wsrp.v1.soap.MissingParameters;
import oracle.portlet.wsrp.v1.soap.OperationFailed;
import oracle.portlet.wsrp.v1.soap.WSRP_v1_Registration_PortType;

public class
WSRP_v1_Registration_PortTypeSoapToEndpoint
implements WSRP_v1_Registration_PortType {

    private static final String
    CLASS_NAME = WSRP_v1_Registration_PortTypeSoapToEndpoint.class.getName();

    /**
     * Shared by every instance and call; it only produces fresh, empty messages, two per
     * operation.
     */
    static private final MessageFactory MESSAGE_FACTORY = new MessageFactoryImpl();

    /**
     * Null until it is set. A call made while it is null fails inside the processNow guard and
     * reaches the caller as a RuntimeException wrapping the NullPointerException.
     */
    private IProducerEndPoint mTarget;

    public
    WSRP_v1_Registration_PortTypeSoapToEndpoint() {
        final String METHOD_NAME = "WSRP_v1_Registration_PortTypeSoapToEndpoint.<init>";
    }

    public
    WSRP_v1_Registration_PortTypeSoapToEndpoint(IProducerEndPoint target) {
        this();
        setTarget(target);
    }

    public IProducerEndPoint
    getTarget() {
        return mTarget;
    }

    public void
    setTarget(IProducerEndPoint target) {
        mTarget = target;
    }
        
    /**
     * Registration request path. The declared exceptions can only come from the fault translation
     * step, because every other failure is rethrown unchecked.
     */
    public SOAPElement
    register(SOAPElement soapRequest)
        throws OperationFailed,
        MissingParameters
    {
        final String METHOD_NAME = "register";

        try {
            SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

            // processNow takes whole messages, so the bare element goes into a new message body
            // first.
            requestMessage.getSOAPBody().addChildElement(soapRequest);

            SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

            try {
                // Exceptions from the endpoint, SOAPException included, are wrapped here and so
                // bypass the outer SOAPException handler.
                mTarget.processNow(
                    requestMessage,
                    responseMessage,
                    ThreadContext.getServletRequest(),
                    ThreadContext.getServletResponse());
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }

            // This is tested first because a fault body's first child is the Fault element, which
            // the next step would otherwise return as an ordinary reply.
            if (responseMessage.getSOAPBody().hasFault()) {
                throw TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
            }

            // An empty response body makes next() throw NoSuchElementException; children after the
            // first are ignored.
            SOAPElement soapResponse = (SOAPElement)responseMessage.getSOAPBody().getChildElements().next();

            return soapResponse;
        }
        catch (SOAPException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same path as register, forwarding a deregistration request.
     */
    public SOAPElement
    deregister(SOAPElement soapRequest)
        throws OperationFailed,
        InvalidRegistration
    {
        final String METHOD_NAME = "deregister";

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
     * Same path as register, forwarding a registration change request.
     */
    public SOAPElement
    modifyRegistration(SOAPElement soapRequest)
        throws OperationFailed,
        MissingParameters,
        InvalidRegistration
    {
        final String METHOD_NAME = "modifyRegistration";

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
