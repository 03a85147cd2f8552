/*
 * Adapts the WSRP v2 markup port-type interface to a producer endpoint that works on whole SOAP
 * messages. Each of the six operations runs the same steps. It wraps the incoming body element in
 * a fresh request message and creates an empty response message. It hands both, with the servlet
 * request and response from ThreadContext, to the endpoint held in mTarget. Then it either throws
 * the fault the endpoint wrote or returns the first element of the response body. The target must
 * be set, by constructor or setter, before any operation is called; the static message factory is
 * shared by all operations and instances.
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
import oracle.portlet.wsrp.v2.soap.AccessDenied;
import oracle.portlet.wsrp.v2.soap.InconsistentParameters;
import oracle.portlet.wsrp.v2.soap.InvalidCookie;
import oracle.portlet.wsrp.v2.soap.InvalidHandle;
import oracle.portlet.wsrp.v2.soap.InvalidRegistration;
import oracle.portlet.wsrp.v2.soap.InvalidSession;
import oracle.portlet.wsrp.v2.soap.InvalidUserCategory;
import oracle.portlet.wsrp.v2.soap.MissingParameters;
import oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired;
import oracle.portlet.wsrp.v2.soap.OperationFailed;
import oracle.portlet.wsrp.v2.soap.OperationNotSupported;
import oracle.portlet.wsrp.v2.soap.PortletStateChangeRequired;
import oracle.portlet.wsrp.v2.soap.ResourceSuspended;
import oracle.portlet.wsrp.v2.soap.UnsupportedLocale;
import oracle.portlet.wsrp.v2.soap.UnsupportedMimeType;
import oracle.portlet.wsrp.v2.soap.UnsupportedMode;
import oracle.portlet.wsrp.v2.soap.UnsupportedWindowState;
import oracle.portlet.wsrp.v2.soap.WSRP_v2_Markup_PortType;

/**
 * <p>
 * SEI to endpoint adaption layer.
 * </p>
 */
public class WSRP_v2_Markup_PortTypeSoapToEndpoint
  implements WSRP_v2_Markup_PortType {
  private static final String
  CLASS_NAME =
    WSRP_v2_Markup_PortTypeSoapToEndpoint.class.getName();
  /**
   * One factory builds every request and response message for all instances. It is the concrete
   * SAAJ implementation class, not one looked up through MessageFactory.newInstance().
   */
  private static final MessageFactory
  MESSAGE_FACTORY =
    new MessageFactoryImpl();
  /**
   * Endpoint that does the real processing; it is null after the no-arg constructor until
   * setTarget is called.
   */
  private IProducerEndPoint
  mTarget;

  /*
   * CONSTRUCTOR(S)
   */

  public
  WSRP_v2_Markup_PortTypeSoapToEndpoint() {
    final String
    METHOD_NAME =
      "WSRP_v2_Markup_PortTypeSoapToEndpoint.<init>";
  }

  public
  WSRP_v2_Markup_PortTypeSoapToEndpoint(
    IProducerEndPoint   target
    ) {
    // Runs the no-arg constructor first, so anything done there also applies to instances built
    // with a target.
    this();

    setTarget(target);
  }

  /*
   * PUBLIC METHOD(S)
   */

  public IProducerEndPoint
  getTarget(
  )
  {
    return mTarget;
  }

  public void
  setTarget(
    IProducerEndPoint   target
    )
  {
    // No null check is made. A null target is stored as is, and the next operation then fails with
    // a NullPointerException at the processNow call.
    mTarget =
      target;
  }

  /**
   * {@inheritDoc}
   */
  public SOAPElement
  getMarkup(
    SOAPElement   soapRequest
    )
  throws
    InvalidCookie,
    MissingParameters,
    InvalidSession,
    UnsupportedWindowState,
    InconsistentParameters,
    InvalidUserCategory,
    InvalidRegistration,
    OperationFailed,
    UnsupportedMode,
    InvalidHandle,
    ResourceSuspended,
    UnsupportedMimeType,
    AccessDenied,
    ModifyRegistrationRequired,
    UnsupportedLocale
  {
    final String
    METHOD_NAME =
      "getMarkup";

    // This outer try only sees SOAPException from building the messages and reading the response
    // body. Exceptions from processNow are handled by the inner try below.
    try {
      // Construct the request message.
      final SOAPMessage
      requestMessage =
        MESSAGE_FACTORY.createMessage();

      // The caller's element becomes the only child of the new body, so the endpoint receives a
      // complete envelope, not a bare element.
      requestMessage.
        getSOAPBody().
          addChildElement(
            soapRequest
            );

      // Construct the response message.
      final SOAPMessage
      responseMessage =
        MESSAGE_FACTORY.createMessage();

      // Perform the process operation.
      try {
        // processNow writes its answer into responseMessage rather than returning one. Every
        // operation passes the same kind of arguments, so the endpoint can tell operations apart
        // only by the body element it receives.
        mTarget.
          processNow(
            requestMessage,
            responseMessage,
            ThreadContext.getServletRequest(),
            ThreadContext.getServletResponse()
            );
      } catch (Exception exception) {
        // Any exception from processNow, checked or not, reaches the caller wrapped in a
        // RuntimeException, never as its original type.
        throw
          new RuntimeException(
            exception
            );
      }

      // The fault check must come before the result is read; otherwise the Fault element would be
      // picked up and returned as if it were the answer.
      if (responseMessage.
            getSOAPBody().
              hasFault()) {
        // The endpoint's fault is converted by TranslationUtils and the result is thrown, so no
        // response element is returned in this case.
        throw
          TranslationUtils.toSOAPFaultException(
            responseMessage.
              getSOAPBody().
                getFault()
            );
      }

      // Return the result.
      final SOAPElement
      soapResponse =
        (SOAPElement)
          responseMessage.
            getSOAPBody().
              getChildElements().
                next();

      // The result is the first child of the response body. For example, a body holding one
      // response element returns that element. Any further children are ignored. An empty body
      // makes Iterator.next throw NoSuchElementException. The first child must be an element,
      // because a text node there would fail the cast.
      return soapResponse;
    } catch (SOAPException exception) {
      // Errors while building or reading the SAAJ messages are likewise turned into unchecked
      // exceptions.
      throw
        new RuntimeException(
          exception
          );
    }
  }

  /**
   * {@inheritDoc}
   */
  public SOAPElement
  getResource(
    SOAPElement   soapRequest
    )
  throws
    InvalidCookie,
    MissingParameters,
    OperationNotSupported,
    InvalidSession,
    UnsupportedWindowState,
    InconsistentParameters,
    InvalidUserCategory,
    InvalidRegistration,
    OperationFailed,
    UnsupportedMode,
    InvalidHandle,
    ResourceSuspended,
    UnsupportedMimeType,
    AccessDenied,
    ModifyRegistrationRequired,
    UnsupportedLocale
  {
    final String
    METHOD_NAME =
      "getResource";

    // Same steps as getMarkup; the only difference is the declared throws list, which adds
    // OperationNotSupported.
    try {
      // Construct the request message.
      final SOAPMessage
      requestMessage =
        MESSAGE_FACTORY.createMessage();

      requestMessage.
        getSOAPBody().
          addChildElement(
            soapRequest
            );

      // Construct the response message.
      final SOAPMessage
      responseMessage =
        MESSAGE_FACTORY.createMessage();

      // Perform the process operation.
      try {
        // Identical call to getMarkup's; which operation runs depends on the element in
        // requestMessage.
        mTarget.
          processNow(
            requestMessage,
            responseMessage,
            ThreadContext.getServletRequest(),
            ThreadContext.getServletResponse()
            );
      } catch (Exception exception) {
        throw
          new RuntimeException(
            exception
            );
      }

      // As in getMarkup, a fault written by the endpoint takes precedence over any body content.
      if (responseMessage.
            getSOAPBody().
              hasFault()) {
        throw
          TranslationUtils.toSOAPFaultException(
            responseMessage.
              getSOAPBody().
                getFault()
            );
      }

      // Return the result.
      final SOAPElement
      soapResponse =
        (SOAPElement)
          responseMessage.
            getSOAPBody().
              getChildElements().
                next();

      // Same first-child rule as getMarkup: an empty response body ends in NoSuchElementException.
      return soapResponse;
    } catch (SOAPException exception) {
      throw
        new RuntimeException(
          exception
          );
    }
  }

  /**
   * {@inheritDoc}
   */
  public SOAPElement
  performBlockingInteraction(
    SOAPElement   soapRequest
    )
  throws
    InvalidCookie,
    MissingParameters,
    InvalidSession,
    UnsupportedWindowState,
    InconsistentParameters,
    InvalidUserCategory,
    InvalidRegistration,
    OperationFailed,
    PortletStateChangeRequired,
    UnsupportedMode,
    InvalidHandle,
    ResourceSuspended,
    UnsupportedMimeType,
    AccessDenied,
    ModifyRegistrationRequired,
    UnsupportedLocale
  {
    final String
    METHOD_NAME =
      "performBlockingInteraction";

    // Same steps again; the declared list adds PortletStateChangeRequired instead of
    // OperationNotSupported.
    try {
      // Construct the request message.
      final SOAPMessage
      requestMessage =
        MESSAGE_FACTORY.createMessage();

      requestMessage.
        getSOAPBody().
          addChildElement(
            soapRequest
            );

      // Construct the response message.
      final SOAPMessage
      responseMessage =
        MESSAGE_FACTORY.createMessage();

      // Perform the process operation.
      try {
        // The servlet request and response are read from ThreadContext at the moment of the call,
        // not taken as parameters.
        mTarget.
          processNow(
            requestMessage,
            responseMessage,
            ThreadContext.getServletRequest(),
            ThreadContext.getServletResponse()
            );
      } catch (Exception exception) {
        throw
          new RuntimeException(
            exception
            );
      }

      if (responseMessage.
            getSOAPBody().
              hasFault()) {
        // The thrown value comes from converting the response's Fault element, not from the
        // endpoint call itself.
        throw
          TranslationUtils.toSOAPFaultException(
            responseMessage.
              getSOAPBody().
                getFault()
            );
      }

      // Return the result.
      final SOAPElement
      soapResponse =
        (SOAPElement)
          responseMessage.
            getSOAPBody().
              getChildElements().
                next();

      // Returns only the first child of the response body; later children are dropped.
      return soapResponse;
    } catch (SOAPException exception) {
      throw
        new RuntimeException(
          exception
          );
    }
  }

  /**
   * {@inheritDoc}
   */
  public SOAPElement
  handleEvents(
    SOAPElement   soapRequest
    )
  throws
    InvalidCookie,
    MissingParameters,
    OperationNotSupported,
    InvalidSession,
    UnsupportedWindowState,
    InconsistentParameters,
    InvalidUserCategory,
    InvalidRegistration,
    OperationFailed,
    PortletStateChangeRequired,
    UnsupportedMode,
    InvalidHandle,
    ResourceSuspended,
    UnsupportedMimeType,
    AccessDenied,
    ModifyRegistrationRequired,
    UnsupportedLocale
  {
    final String
    METHOD_NAME =
      "handleEvents";

    // Same steps as the other operations; the declared list includes both OperationNotSupported
    // and PortletStateChangeRequired.
    try {
      // Construct the request message.
      final SOAPMessage
      requestMessage =
        MESSAGE_FACTORY.createMessage();

      requestMessage.
        getSOAPBody().
          addChildElement(
            soapRequest
            );

      // Construct the response message.
      final SOAPMessage
      responseMessage =
        MESSAGE_FACTORY.createMessage();

      // Perform the process operation.
      try {
        // The endpoint fills the empty response message; exceptions it throws are wrapped as
        // RuntimeException below.
        mTarget.
          processNow(
            requestMessage,
            responseMessage,
            ThreadContext.getServletRequest(),
            ThreadContext.getServletResponse()
            );
      } catch (Exception exception) {
        throw
          new RuntimeException(
            exception
            );
      }

      // A response that has a Fault element never reaches the return below.
      if (responseMessage.
            getSOAPBody().
              hasFault()) {
        throw
          TranslationUtils.toSOAPFaultException(
            responseMessage.
              getSOAPBody().
                getFault()
            );
      }

      // Return the result.
      final SOAPElement
      soapResponse =
        (SOAPElement)
          responseMessage.
            getSOAPBody().
              getChildElements().
                next();

      // An empty response body makes next() throw NoSuchElementException rather than return null.
      return soapResponse;
    } catch (SOAPException exception) {
      throw
        new RuntimeException(
          exception
          );
    }
  }

  /**
   * {@inheritDoc}
   */
  public SOAPElement
  initCookie(
    SOAPElement   soapRequest
    )
  throws
    OperationFailed,
    ResourceSuspended,
    OperationNotSupported,
    ModifyRegistrationRequired,
    AccessDenied,
    InvalidRegistration
  {
    final String
    METHOD_NAME =
      "initCookie";

    // Same steps; only six faults are declared here, none of them about sessions, modes or
    // handles.
    try {
      // Construct the request message.
      final SOAPMessage
      requestMessage =
        MESSAGE_FACTORY.createMessage();

      requestMessage.
        getSOAPBody().
          addChildElement(
            soapRequest
            );

      // Construct the response message.
      final SOAPMessage
      responseMessage =
        MESSAGE_FACTORY.createMessage();

      // Perform the process operation.
      try {
        // Uses the same target and thread-bound servlet objects as every other operation.
        mTarget.
          processNow(
            requestMessage,
            responseMessage,
            ThreadContext.getServletRequest(),
            ThreadContext.getServletResponse()
            );
      } catch (Exception exception) {
        throw
          new RuntimeException(
            exception
            );
      }

      // Endpoint faults surface here as the exception built by TranslationUtils.
      if (responseMessage.
            getSOAPBody().
              hasFault()) {
        throw
          TranslationUtils.toSOAPFaultException(
            responseMessage.
              getSOAPBody().
                getFault()
            );
      }

      // Return the result.
      final SOAPElement
      soapResponse =
        (SOAPElement)
          responseMessage.
            getSOAPBody().
              getChildElements().
                next();

      // The first child of the response body is cast to SOAPElement and returned.
      return soapResponse;
    } catch (SOAPException exception) {
      throw
        new RuntimeException(
          exception
          );
    }
  }

  /**
   * {@inheritDoc}
   */
  public SOAPElement
  releaseSessions(
    SOAPElement   soapRequest
    )
  throws
    OperationFailed,
    ResourceSuspended,
    MissingParameters,
    OperationNotSupported,
    ModifyRegistrationRequired,
    AccessDenied,
    InvalidRegistration
  {
    final String
    METHOD_NAME =
      "releaseSessions";

    // Same steps as initCookie; the declared list adds MissingParameters.
    try {
      // Construct the request message.
      final SOAPMessage
      requestMessage =
        MESSAGE_FACTORY.createMessage();

      requestMessage.
        getSOAPBody().
          addChildElement(
            soapRequest
            );

      // Construct the response message.
      final SOAPMessage
      responseMessage =
        MESSAGE_FACTORY.createMessage();

      // Perform the process operation.
      try {
        // processNow fills responseMessage; any exception it throws is wrapped below.
        mTarget.
          processNow(
            requestMessage,
            responseMessage,
            ThreadContext.getServletRequest(),
            ThreadContext.getServletResponse()
            );
      } catch (Exception exception) {
        throw
          new RuntimeException(
            exception
            );
      }

      if (responseMessage.
            getSOAPBody().
              hasFault()) {
        // The thrown exception is built from the endpoint's Fault element, so its content comes
        // from the endpoint.
        throw
          TranslationUtils.toSOAPFaultException(
            responseMessage.
              getSOAPBody().
                getFault()
            );
      }

      // Return the result.
      final SOAPElement
      soapResponse =
        (SOAPElement)
          responseMessage.
            getSOAPBody().
              getChildElements().
                next();

      // As in the other operations, only the first child of the response body is returned.
      return soapResponse;
    } catch (SOAPException exception) {
      // SAAJ errors in this operation become unchecked exceptions, as in the other five.
      throw
        new RuntimeException(
          exception
          );
    }
  }
}
