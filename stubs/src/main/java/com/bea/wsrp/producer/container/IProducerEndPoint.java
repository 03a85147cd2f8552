/*
 * Stand-in for the WebLogic Portal WSRP producer's endpoint interface (a host
 * part that can't be had): the members that the container's endpoints
 * implement and its SOAP adapters call.
 */
package com.bea.wsrp.producer.container;

import com.bea.wsrp.transport.soap.Message;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

public interface IProducerEndPoint {

    void init(ServletContext context);

    void initialize(ServletContext context);

    void destroy();

    SOAPElement processNow(SOAPElement request, SOAPMessageFactory factory,
                           HttpServletRequest httpRequest, HttpServletResponse httpResponse);

    void processNow(SOAPMessage requestSOAPMessage, SOAPMessage responseSOAPMessage,
                    HttpServletRequest httpRequest, HttpServletResponse httpResponse);

    void processNow(Message requestMessage, Message responseMessage,
                    HttpServletRequest httpRequest, HttpServletResponse httpResponse);

    void processNow(Message requestMessage, Message responseMessage,
                    HttpServletRequest httpRequest, HttpServletResponse httpResponse,
                    boolean doAuthentication, Subject subject);

    /** The factory of SOAP messages handed to the element form of processNow. */
    interface SOAPMessageFactory {
    }
}
