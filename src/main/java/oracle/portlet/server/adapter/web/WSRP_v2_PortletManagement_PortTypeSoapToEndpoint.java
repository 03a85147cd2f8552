/*
 * Forwards each WSRP v2 portlet-management operation to an IProducerEndPoint as a whole SOAP
 * message and hands back the endpoint's answer as a single element. Every operation follows the
 * same steps. It wraps the caller's payload element in the body of a new request message and
 * creates an empty response message. It passes both, with the servlet request and response taken
 * from ThreadContext, to the target's processNow. It then either throws an exception built from a
 * fault in the response body or returns the body's first child. The only state is the target
 * endpoint, which must be set through the constructor or setTarget before any operation runs.
 */
package oracle.portlet.server.adapter.web;

import com.bea.wsrp.producer.container.IProducerEndPoint;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import oracle.portlet.wsrp.v2.soap.AccessDenied;
import oracle.portlet.wsrp.v2.soap.ExportByValueNotSupported;
import oracle.portlet.wsrp.v2.soap.ExportNoLongerValid;
import oracle.portlet.wsrp.v2.soap.InconsistentParameters;
import oracle.portlet.wsrp.v2.soap.InvalidHandle;
import oracle.portlet.wsrp.v2.soap.InvalidRegistration;
import oracle.portlet.wsrp.v2.soap.InvalidUserCategory;
import oracle.portlet.wsrp.v2.soap.MissingParameters;
import oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired;
import oracle.portlet.wsrp.v2.soap.OperationFailed;
import oracle.portlet.wsrp.v2.soap.OperationNotSupported;
import oracle.portlet.wsrp.v2.soap.ResourceSuspended;
import oracle.portlet.wsrp.v2.soap.WSRP_v2_PortletManagement_PortType;

/**
 Bridge to micro-endpoint for
 WSRP_v2_PortletManagement_PortType.
 */
public class WSRP_v2_PortletManagement_PortTypeSoapToEndpoint
  implements WSRP_v2_PortletManagement_PortType
{

  //~ Constructor(s):

  /**
   Null constructor.
   */
  public WSRP_v2_PortletManagement_PortTypeSoapToEndpoint()
  {
    // The no-argument constructor leaves mTarget null. An operation called in that state fails at
    // processNow with a NullPointerException, which the catch around that call rethrows wrapped in
    // a RuntimeException.
    final String METHOD_NAME = "WSRP_v2_PortletManagement_PortTypeSoapToEndpoint.<init>";
  }

  /**
   Provide SOAP bridge to micro-endpoint.
   */
  public WSRP_v2_PortletManagement_PortTypeSoapToEndpoint(final IProducerEndPoint target)
  {
    this();
    // Installs the endpoint that every operation forwards to. Passing null gives the same state as
    // the no-argument constructor.
    setTarget(target);
  }

  //~ Methods:

  /**
   Get the configured target endpoint.
   */
  public IProducerEndPoint getTarget()
  {
    // Returns null until a target has been set, and again after WSRP_v2_Registration.destroy
    // clears it.
    return mTarget;
  }

  /**
   Set the target endpoint.
   */
  public void setTarget(final IProducerEndPoint target)
  {
    // Each operation reads mTarget only once, when it calls processNow, so a replacement affects
    // only calls that have not yet reached that point.
    mTarget = target;
  }

  /** @see WSRP_v2_PortletManagement_PortType#getPortletDescription  */
  public SOAPElement getPortletDescription(final SOAPElement soapRequest)
    throws OperationFailed, InvalidHandle, ResourceSuspended,
           MissingParameters, OperationNotSupported,
           ModifyRegistrationRequired, AccessDenied, InvalidUserCategory,
           InconsistentParameters, InvalidRegistration
  {
    final String METHOD_NAME = "getPortletDescription";
    try
    {
      // A new message is built for each call, so concurrent calls on one instance share only
      // mTarget and the static factory, never a message.
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      // A new message starts with an empty body, so after this line the caller's element is the
      // body's only child. That is the whole request the endpoint sees.
      requestMessage.getSOAPBody().addChildElement(soapRequest);

      // processNow does not return a result. It writes its answer into this empty message, which
      // is read back below.
      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        // Every operation passes the same four arguments, so nothing here tells the endpoint which
        // operation was invoked except the payload element itself.
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        // Catches every exception from processNow, checked or unchecked, including the
        // NullPointerException raised when no target is set. Each one is rethrown as a
        // RuntimeException with the original as its cause.
        throw new RuntimeException(e);
      }

      // The fault check has to come before the result is extracted. In a fault response the body's
      // first child is the Fault element, so reading it first would return the fault to the caller
      // as an ordinary result.
      if (responseMessage.getSOAPBody().hasFault())
      {
        // The SOAPFault from the response body is turned into an exception and thrown, so a fault
        // never reaches the caller as a return value.
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      // The endpoint must write its response element as the first child of the body. If the body
      // is empty, next() throws NoSuchElementException. If the first child is a node that is not
      // an element, such as text, the cast throws ClassCastException.
      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      // Catches a SOAPException raised while building the messages or reading the response body. A
      // SOAPException thrown from inside processNow is caught earlier, by the inner catch, and
      // wrapped there.
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#clonePortlet  */
  public SOAPElement clonePortlet(final SOAPElement soapRequest)
    throws OperationFailed, InvalidHandle, ResourceSuspended,
           MissingParameters, OperationNotSupported,
           ModifyRegistrationRequired, AccessDenied, InvalidUserCategory,
           InconsistentParameters, InvalidRegistration
  {
    final String METHOD_NAME = "clonePortlet";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        // The call follows the same steps as getPortletDescription. Only the declared fault list
        // differs, and the body does nothing with that list.
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        // After wrapping, callers cannot catch the endpoint's exception by its own type. They must
        // unwrap getCause() from the RuntimeException.
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#destroyPortlets  */
  public SOAPElement destroyPortlets(final SOAPElement soapRequest)
    throws OperationFailed, ResourceSuspended, MissingParameters,
           OperationNotSupported, ModifyRegistrationRequired,
           InconsistentParameters, InvalidRegistration
  {
    final String METHOD_NAME = "destroyPortlets";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      // Only the first body child is returned. Any further elements the endpoint writes into the
      // response body are dropped.
      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#setPortletProperties  */
  public SOAPElement setPortletProperties(final SOAPElement soapRequest)
    throws OperationFailed, InvalidHandle, ResourceSuspended,
           MissingParameters, OperationNotSupported,
           ModifyRegistrationRequired, AccessDenied, InvalidUserCategory,
           InconsistentParameters, InvalidRegistration
  {
    final String METHOD_NAME = "setPortletProperties";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      // The response and request are separate messages. Whatever the endpoint writes, the request
      // body read by processNow still holds only the payload element added here.
      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      // The fault test reads only the response body. A fault placed in the request message by the
      // endpoint would go unnoticed and fall through to result extraction.
      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#getPortletProperties  */
  public SOAPElement getPortletProperties(final SOAPElement soapRequest)
    throws OperationFailed, InvalidHandle, ResourceSuspended,
           MissingParameters, OperationNotSupported,
           ModifyRegistrationRequired, AccessDenied, InvalidUserCategory,
           InconsistentParameters, InvalidRegistration
  {
    final String METHOD_NAME = "getPortletProperties";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        // The servlet request and response come from ThreadContext at the moment of the call, not
        // from anything stored on this instance.
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#getPortletPropertyDescription  */
  public SOAPElement getPortletPropertyDescription(final SOAPElement soapRequest)
    throws OperationFailed, InvalidHandle, ResourceSuspended,
           MissingParameters, OperationNotSupported,
           ModifyRegistrationRequired, AccessDenied, InvalidUserCategory,
           InconsistentParameters, InvalidRegistration
  {
    final String METHOD_NAME = "getPortletPropertyDescription";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      // An empty response body without a fault passes this check. It then fails at next() below
      // with NoSuchElementException rather than with a SOAP fault.
      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#copyPortlets  */
  public SOAPElement copyPortlets(final SOAPElement soapRequest)
    throws OperationFailed, InvalidHandle, ResourceSuspended,
           MissingParameters, OperationNotSupported,
           ModifyRegistrationRequired, AccessDenied, InvalidUserCategory,
           InconsistentParameters, InvalidRegistration
  {
    final String METHOD_NAME = "copyPortlets";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        // Exceptions raised by the endpoint and faults it writes into the response take different
        // paths. The former are wrapped by the catch below, and the latter are converted after the
        // call returns.
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#exportPortlets  */
  public SOAPElement exportPortlets(final SOAPElement soapRequest)
    throws ExportByValueNotSupported, OperationFailed, InvalidHandle,
           ResourceSuspended, MissingParameters, OperationNotSupported,
           ModifyRegistrationRequired, AccessDenied, InvalidUserCategory,
           InconsistentParameters, InvalidRegistration
  {
    // The signature adds ExportByValueNotSupported to the faults of the other operations. The body
    // is the same as theirs, step for step.
    final String METHOD_NAME = "exportPortlets";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#importPortlets  */
  public SOAPElement importPortlets(final SOAPElement soapRequest)
    throws ExportNoLongerValid, OperationFailed, ResourceSuspended,
           MissingParameters, OperationNotSupported,
           ModifyRegistrationRequired, AccessDenied, InvalidUserCategory,
           InconsistentParameters, InvalidRegistration
  {
    // The signature declares ExportNoLongerValid, and unlike most operations it omits
    // InvalidHandle. The forwarding steps are unchanged.
    final String METHOD_NAME = "importPortlets";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#releaseExport  */
  public SOAPElement releaseExport(final SOAPElement soapRequest)
  {
    // This operation declares no checked exceptions, yet it throws the same converted fault as the
    // others. The value from toSOAPFaultException must therefore be an unchecked exception type.
    final String METHOD_NAME = "releaseExport";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        // Here too every endpoint failure, checked or not, leaves as a RuntimeException. This is
        // consistent with the empty throws clause.
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#setExportLifetime  */
  public SOAPElement setExportLifetime(final SOAPElement soapRequest)
    throws OperationFailed, InvalidHandle, ResourceSuspended,
           OperationNotSupported, ModifyRegistrationRequired, AccessDenied,
           InvalidRegistration
  {
    // The declared faults omit MissingParameters, InvalidUserCategory and InconsistentParameters.
    // Forwarding and fault handling are the same as in every other operation.
    final String METHOD_NAME = "setExportLifetime";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#getPortletsLifetime  */
  public SOAPElement getPortletsLifetime(final SOAPElement soapRequest)
    throws OperationFailed, InvalidHandle, ResourceSuspended,
           OperationNotSupported, ModifyRegistrationRequired, AccessDenied,
           InconsistentParameters, InvalidRegistration
  {
    // Same steps as setExportLifetime. The declared fault list also includes
    // InconsistentParameters.
    final String METHOD_NAME = "getPortletsLifetime";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** @see WSRP_v2_PortletManagement_PortType#setPortletsLifetime  */
  public SOAPElement setPortletsLifetime(final SOAPElement soapRequest)
    throws OperationFailed, InvalidHandle, ResourceSuspended,
           OperationNotSupported, ModifyRegistrationRequired, AccessDenied,
           InconsistentParameters, InvalidRegistration
  {
    // Shares getPortletsLifetime's fault list and the common forwarding steps. The returned
    // element is whatever the endpoint places first in the response body.
    final String METHOD_NAME = "setPortletsLifetime";
    try
    {
      final SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();

      requestMessage.getSOAPBody().addChildElement(soapRequest);

      final SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();

      try
      {
        mTarget.processNow(requestMessage, responseMessage,
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletRequest(),
                           oracle.portlet.producer.container.endpoint
                             .ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }

      if (responseMessage.getSOAPBody().hasFault())
      {
        throw oracle.portlet.producer.container.endpoint.TranslationUtils.toSOAPFaultException(responseMessage.getSOAPBody().getFault());
      }

      final SOAPElement soapResponse = (SOAPElement) responseMessage
        .getSOAPBody().getChildElements().next();

      return soapResponse;
    }
    catch (SOAPException e)
    {
      throw new RuntimeException(e);
    }
  }

  //~ Static fields:

  private static final String CLASS_NAME =
    WSRP_v2_PortletManagement_PortTypeSoapToEndpoint.class.getName();
  /**
   * A specific SAAJ implementation is created directly rather than through
   * MessageFactory.newInstance(), so messages come from it whatever SAAJ provider is configured. A
   * single instance serves every bridge instance and every call.
   */
  private static final MessageFactory MESSAGE_FACTORY =
    new oracle.j2ee.ws.saaj.soap.MessageFactoryImpl();

  //~ Instance fields:

  private IProducerEndPoint mTarget;
}
