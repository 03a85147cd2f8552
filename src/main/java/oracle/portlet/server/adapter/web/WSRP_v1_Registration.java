/*
 * Connects the registration SOAP adapter to a producer endpoint through the JAX-RPC service
 * lifecycle. init creates the endpoint class named by a servlet context parameter, stores it as
 * the target and initializes it; destroy shuts the endpoint down and clears the target.
 */
package oracle.portlet.server.adapter.web;

import com.bea.wsrp.producer.container.IProducerEndPoint;

import javax.servlet.ServletContext;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

public class
WSRP_v1_Registration
extends WSRP_v1_Registration_PortTypeSoapToEndpoint
implements ServiceLifecycle {

    private static final String
    CLASS_NAME = WSRP_v1_Registration.class.getName();    

    public void
    init(Object context)
        throws ServiceException
    {
        final String METHOD_NAME = "init";

        try {
            ServletContext sc =
                ((ServletEndpointContext)context).getServletContext();

            String cn =
                sc.getInitParameter(
                    "oracle.portlet.producer.container.endpoint.EndpointImpl");

            // Without the init parameter, the built-in ProducerEndPoint class is loaded; that
            // class needs an accessible no-argument constructor.
            if (cn == null) {
                cn = "com.bea.wsrp.producer.container.ProducerEndPoint";
            }

            Class epc = Class.forName(cn);

            IProducerEndPoint ep = (IProducerEndPoint)epc.newInstance();

            // The target is stored before ep.init runs, so if init throws, a later destroy still
            // reaches this endpoint.
            setTarget(ep);

            ep.init(sc);

        }
        catch (ClassNotFoundException e) {
            RuntimeException re = new RuntimeException(e);
            throw re;
        }
        catch (InstantiationException e) {
            RuntimeException re = new RuntimeException(e);
            throw re;
        }
        catch (IllegalAccessException e) {
            RuntimeException re = new RuntimeException(e);
            throw re;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Error e) {
            throw e;
        }
    }

    /**
     * After the first call the target is null, so repeated calls do nothing more, and any later
     * operation fails with a RuntimeException.
     */
    public void
    destroy() {
        final String METHOD_NAME = "destroy";

        IProducerEndPoint ep = getTarget();

        if (ep != null) {
            ep.destroy();
        }

        setTarget(null);
    }
}
