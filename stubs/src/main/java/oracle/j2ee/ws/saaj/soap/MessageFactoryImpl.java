/*
 * Stand-in for Oracle's SAAJ message factory (a host part that can't be had):
 * it hands every call on to the served SAAJ implementation.
 */
package oracle.j2ee.ws.saaj.soap;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class MessageFactoryImpl extends MessageFactory {

    private final MessageFactory mFactory;

    public MessageFactoryImpl() {
        try {
            mFactory = MessageFactory.newInstance();
        }
        catch (SOAPException e) {
            throw new IllegalStateException(e);
        }
    }

    public SOAPMessage createMessage() throws SOAPException {
        return mFactory.createMessage();
    }

    public SOAPMessage createMessage(MimeHeaders headers, InputStream in)
        throws IOException, SOAPException {
        return mFactory.createMessage(headers, in);
    }
}
