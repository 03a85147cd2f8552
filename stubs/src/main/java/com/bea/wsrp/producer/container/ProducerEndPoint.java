/*
 * Stand-in for the WebLogic Portal WSRP producer engine (a host part that
 * can't be had), the default endpoint of the SOAP services: it answers each
 * request with an empty <op>Response element in the request's namespace.
 */
package com.bea.wsrp.producer.container;

import com.bea.wsrp.transport.soap.Message;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * Only the SOAPMessage form of processNow answers, with an empty element where a WSRP producer
 * returns the operation's result (getMarkup gives a bare getMarkupResponse); the other three forms
 * throw UnsupportedOperationException, and the lifecycle methods do nothing.
 */
public class ProducerEndPoint implements IProducerEndPoint {

    public void init(ServletContext context) { }
    public void initialize(ServletContext context) { }
    public void destroy() { }

    public SOAPElement processNow(SOAPElement request, SOAPMessageFactory factory,
                                  HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
        throw new UnsupportedOperationException();
    }

    public void processNow(SOAPMessage requestSOAPMessage, SOAPMessage responseSOAPMessage,
                           HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
        try {
            SOAPElement request = (SOAPElement) requestSOAPMessage.getSOAPBody().getChildElements().next();
            responseSOAPMessage.getSOAPBody().addChildElement(
                new QName(request.getNamespaceURI(), request.getLocalName() + "Response"));
        }
        catch (SOAPException e) {
            throw new RuntimeException(e);
        }
    }

    public void processNow(Message requestMessage, Message responseMessage,
                           HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
        throw new UnsupportedOperationException();
    }

    public void processNow(Message requestMessage, Message responseMessage,
                           HttpServletRequest httpRequest, HttpServletResponse httpResponse,
                           boolean doAuthentication, Subject subject) {
        throw new UnsupportedOperationException();
    }
}
