package oracle.portlet.producer.container.endpoint;

import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.SOAPFault;

/**
 * A utility class to perform translations between JAX-RPC and SAAJ objects.
 *
 */
public final class TranslationUtils {

    public static SOAPFaultException toSOAPFaultException(SOAPFault sf) {
        SOAPFaultException sfe = new SOAPFaultException(sf.getFaultCodeAsQName(), sf.getFaultString(), sf.getFaultActor(), sf.getDetail());
        return sfe;
    }

}
