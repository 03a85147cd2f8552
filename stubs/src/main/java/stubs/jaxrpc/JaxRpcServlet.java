/*
 * Stand-in for the host's JAX-RPC runtime (a host part that can't be had): a
 * servlet that serves one service class, named by its init parameter
 * serviceClass, over SOAP 1.1. It runs the service's life cycle and calls, for
 * each POSTed envelope, the service's public method named by the local name of
 * the body's first element, with that element, answering the returned element
 * or a SOAP fault.
 */
package stubs.jaxrpc;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.namespace.QName;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.Detail;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

public class JaxRpcServlet extends HttpServlet {

    private MessageFactory mFactory;
    private ServiceLifecycle mService;

    public void init() throws ServletException {
        final ServletContext servletContext = getServletContext();
        try {
            mFactory = MessageFactory.newInstance();
            mService = (ServiceLifecycle) Class.forName(getInitParameter("serviceClass")).newInstance();
            // In this stub the endpoint context always gives a null message context, principal and
            // session, and isUserInRole is always false; a JAX-RPC runtime gives the current
            // call's message context and, for an authenticated caller, that caller's principal.
            mService.init(new ServletEndpointContext() {
                public MessageContext getMessageContext() { return null; }
                public Principal getUserPrincipal() { return null; }
                public HttpSession getHttpSession() { return null; }
                public ServletContext getServletContext() { return servletContext; }
                public boolean isUserInRole(String role) { return false; }
            });
        }
        catch (Exception e) {
            throw new ServletException(e);
        }
    }

    public void destroy() {
        mService.destroy();
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        try {
            MimeHeaders headers = new MimeHeaders();
            headers.addHeader("Content-Type", request.getContentType());
            SOAPMessage requestMessage = mFactory.createMessage(headers, request.getInputStream());
            SOAPMessage responseMessage = mFactory.createMessage();
            SOAPElement operation = firstElement(requestMessage.getSOAPBody().getChildElements());
            try {
                Method method = mService.getClass().getMethod(operation.getLocalName(), SOAPElement.class);
                responseMessage.getSOAPBody().addChildElement((SOAPElement) method.invoke(mService, operation));
            }
            catch (NoSuchMethodException e) {
                String prefix = responseMessage.getSOAPPart().getEnvelope().getPrefix();
                addFault(responseMessage, new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Client", prefix),
                         "No operation " + operation.getLocalName(), null, null);
            }
            catch (InvocationTargetException e) {
                if (!(e.getCause() instanceof SOAPFaultException)) {
                    throw new ServletException(e.getCause());
                }
                SOAPFaultException fault = (SOAPFaultException) e.getCause();
                addFault(responseMessage, fault.getFaultCode(), fault.getFaultString(),
                         fault.getFaultActor(), fault.getDetail());
            }
            boolean failed = responseMessage.getSOAPBody().hasFault();
            response.setStatus(failed ? HttpServletResponse.SC_INTERNAL_SERVER_ERROR : HttpServletResponse.SC_OK);
            response.setContentType("text/xml; charset=utf-8");
            responseMessage.writeTo(response.getOutputStream());
        }
        catch (SOAPException e) {
            throw new ServletException(e);
        }
        catch (IllegalAccessException e) {
            throw new ServletException(e);
        }
    }

    private static void addFault(SOAPMessage message, QName code, String string, String actor, Detail detail)
        throws SOAPException {
        SOAPFault fault = message.getSOAPBody().addFault(code, string);
        if (actor != null) {
            fault.setFaultActor(actor);
        }
        if (detail != null) {
            Detail copy = fault.addDetail();
            for (Iterator i = detail.getDetailEntries(); i.hasNext(); ) {
                copy.addChildElement((SOAPElement) i.next());
            }
        }
    }

    private static SOAPElement firstElement(Iterator children) {
        while (children.hasNext()) {
            Object child = children.next();
            if (child instanceof SOAPElement) {
                return (SOAPElement) child;
            }
        }
        return null;
    }
}
