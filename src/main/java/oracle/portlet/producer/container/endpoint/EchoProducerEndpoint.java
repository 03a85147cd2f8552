/*
 * Serves as a diagnostic producer endpoint in which only the SAAJ-message form of processNow does
 * any work; the other three processNow variants throw UnsupportedOperationException. For each
 * request it tags the HTTP response with a fixed test header and reads the first child of the
 * request body as the operation. An initCookie is answered with an AccessDenied fault. Any other
 * operation gets an operation-named Response element whose extensions child lists each incoming
 * HTTP header and then carries the request element itself. The lifecycle methods keep no state and
 * do nothing.
 */
package oracle.portlet.producer.container.endpoint;

import com.bea.wsrp.producer.container.IProducerEndPoint;
import com.bea.wsrp.transport.soap.Message;

import java.util.Enumeration;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

/**
 * A test endpoint implementation that echoes the request headers and the request body back
 * inside the extensions element of the response. An initCookie request is answered with a
 * test AccessDenied fault.
 *
 */
public class EchoProducerEndpoint
  implements IProducerEndPoint {
  
  /* Create constants for the extension data */
  private static final String NAMESPACE = "urn:echo-producer-endpoint";

  public void init(ServletContext context) { }
  public void initialize(ServletContext context) { }
  public void destroy() { }

  public SOAPElement processNow(final SOAPElement request,
                                final IProducerEndPoint.SOAPMessageFactory factory,
                                final HttpServletRequest httpRequest, final HttpServletResponse httpResponse) {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Nothing is returned: the answer is built in place inside responseSOAPMessage, and the body
   * child added here is what the caller reads back as the result.
   */
  public void processNow(SOAPMessage requestSOAPMessage,
                         SOAPMessage responseSOAPMessage,
                         HttpServletRequest httpRequest,
                         HttpServletResponse httpResponse) {
    try {
      httpResponse.setHeader("X-Producer-Front-End-Test", "1234");
      SOAPBody body =responseSOAPMessage.getSOAPBody();
      // The operation is taken to be the body's first child, and its namespace and local name
      // drive everything below; for example, a getMarkup element yields a getMarkupResponse in the
      // same namespace.
      SOAPElement requestMethod=(SOAPElement) requestSOAPMessage.getSOAPBody().getChildElements().next();
      String requestNsUri = requestMethod.getNamespaceURI();
      String method = requestMethod.getLocalName();
      // initCookie is never echoed. It gets a fault whose code and single detail entry are both
      // wsrp:AccessDenied in the WSRP v2 types namespace, and the method returns before any
      // response element is added, so the body holds only the fault.
      if (method.equals("initCookie")) {
        Name faultCode = responseSOAPMessage.getSOAPPart().getEnvelope().createName("AccessDenied", "wsrp", "urn:oasis:names:tc:wsrp:v2:types");
        SOAPFault fault = responseSOAPMessage.getSOAPBody().addFault();
        fault.setFaultCode(faultCode);
        fault.setFaultString("Internal Server Error: A test fault string");
        Name detailEntry=responseSOAPMessage.getSOAPPart().getEnvelope().createName("AccessDenied", "wsrp", "urn:oasis:names:tc:wsrp:v2:types");
        Detail detail = fault.addDetail();
        detail.addDetailEntry(detailEntry);
        return;
      }
      SOAPElement se = body.addChildElement(new QName(requestNsUri, requestMethod.getLocalName()+ "Response"));
      SOAPElement ext = se.addChildElement(new QName(requestNsUri, "extensions"));
      // One request-header element is added per header name the container reports, in the echo
      // namespace; getHeader gives only the first value of a repeated header.
      Enumeration e = httpRequest.getHeaderNames();
      while (e.hasMoreElements()) {
        String name = (String) e.nextElement();
        SOAPElement hdr=ext.addChildElement(new QName(NAMESPACE,"request-header"));
        hdr.setAttribute("name", name);
        hdr.setAttribute("value",httpRequest.getHeader(name));
      }
      // After the headers, request-data wraps the original operation element so a caller can see
      // what was sent.
      SOAPElement data=ext.addChildElement(new QName(NAMESPACE, "request-data"));
      data.addChildElement(requestMethod);
    }
    catch (SOAPException e) {
      // SAAJ failures are rethrown unchecked because the signature declares no checked exceptions.
      throw new RuntimeException(e);
    }
  }
  
  public void processNow(Message requestMessage,
                         Message responseMessage,
                         HttpServletRequest httpRequest,
                         HttpServletResponse httpResponse) {
    throw new UnsupportedOperationException();
  }

  public void processNow(Message requestMessage, Message responseMessage,
                         HttpServletRequest httpRequest,
                         HttpServletResponse httpResponse,
                         boolean doAuthentication, Subject subject) {
    throw new UnsupportedOperationException();
  }
}
