/*
 * Adapts a WSRP v2 service-description SOAP call into a call on a producer endpoint.
 * getServiceDescription wraps the incoming element in a new SOAP message and passes it to the
 * target with an empty response message. It also passes the current thread's servlet request and
 * response. A fault in the response body is thrown; otherwise the first body child is returned.
 * The target must be supplied through the constructor or setTarget before any call.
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
import oracle.portlet.wsrp.v2.soap.InvalidRegistration;
import oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired;
import oracle.portlet.wsrp.v2.soap.OperationFailed;
import oracle.portlet.wsrp.v2.soap.ResourceSuspended;
import oracle.portlet.wsrp.v2.soap.WSRP_v2_ServiceDescription_PortType;

/**
 * Adapter from SOAP/WSDL API to the Endpoint API.
 */
public class WSRP_v2_ServiceDescription_PortTypeSoapToEndpoint
  implements WSRP_v2_ServiceDescription_PortType
{

  private static final String CLASS_NAME =
    WSRP_v2_ServiceDescription_PortTypeSoapToEndpoint.class.getName();
  /**
   * One shared factory builds both the request and the response message for every call.
   */
  private static final MessageFactory MESSAGE_FACTORY =
    new MessageFactoryImpl();

  /**
   * The endpoint that does the real processing; if it is null, the call fails with a
   * RuntimeException.
   */
  private IProducerEndPoint mTarget;


  /**
   * Instantiates an adapter.
   */
  public WSRP_v2_ServiceDescription_PortTypeSoapToEndpoint()
  {
    final String METHOD_NAME =
      "WSRP_v2_ServiceDescription_PortTypeSoapToEndpoint.<init>";
  }

  /**
   * Instantiates an adapter with the specified target.
   */
  public WSRP_v2_ServiceDescription_PortTypeSoapToEndpoint(IProducerEndPoint target)
  {
    this();
    setTarget(target);
  }


  /**
   * Returns the target of this adapter.
   */
  public IProducerEndPoint getTarget()
  {
    return mTarget;
  }

  /**
   * Sets the target of this adapter.
   */
  public void setTarget(IProducerEndPoint target)
  {
    mTarget = target;
  }


  public SOAPElement getServiceDescription(SOAPElement soapRequest)
    throws
      OperationFailed, ResourceSuspended, ModifyRegistrationRequired,
      InvalidRegistration
  {
    final String METHOD_NAME = "getServiceDescription";
    try
    {
      SOAPMessage requestMessage = MESSAGE_FACTORY.createMessage();
      requestMessage.getSOAPBody().addChildElement(soapRequest);
      SOAPMessage responseMessage = MESSAGE_FACTORY.createMessage();
      try
      {
        // processNow fills responseMessage in place; the servlet objects come from ThreadContext,
        // so this must run on the thread serving the HTTP request.
        mTarget.processNow(requestMessage, responseMessage,
                           ThreadContext.getServletRequest(),
                           ThreadContext.getServletResponse());
      }
      catch (Exception e)
      {
        // Any endpoint exception, checked or not, is rethrown unchecked.
        throw new RuntimeException(e);
      }
      // A fault written into the response body is raised through TranslationUtils instead of being
      // returned.
      if (responseMessage.getSOAPBody().hasFault())
        throw
          TranslationUtils.toSOAPFaultException(responseMessage
                                                .getSOAPBody().getFault());
      // Expects at least one body child and returns only the first.
      SOAPElement soapResponse =
        (SOAPElement)responseMessage.getSOAPBody().getChildElements().next();
      return soapResponse;
    }
    catch (SOAPException e)
    {
      // Errors while building or reading the SOAP messages also become unchecked.
      throw new RuntimeException(e);
    }
  }

}
