/*
 * At service start the JAX-RPC runtime calls init, which loads the producer endpoint class named
 * by a context init parameter, or a built-in default when it is absent. It creates an instance
 * through the class's no-argument constructor and installs it as the adapter's target; destroy
 * tears it down again.
 */
package oracle.portlet.server.adapter.web;

import com.bea.wsrp.producer.container.IProducerEndPoint;

import javax.servlet.ServletContext;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

/**
 * WSRP_v1_Markup is the markup service endpoint. On init it creates the configured producer
 * endpoint and uses it as the target of the adapter.
 *
 */
public class WSRP_v1_Markup
    extends oracle.portlet.server.adapter.web.WSRP_v1_Markup_PortTypeSoapToEndpoint
    implements ServiceLifecycle {

    private static final String CLASS_NAME = WSRP_v1_Markup.class.getName();

    public WSRP_v1_Markup() {}

    public void init(Object context) throws ServiceException {
        String METHOD_NAME = "init";
        try {
            ServletContext sc = ((ServletEndpointContext)context).getServletContext();
            String cn = sc.getInitParameter("oracle.portlet.producer.container.endpoint.EndpointImpl");
            // Fall back to the default endpoint implementation
            if (cn == null)
                cn = "com.bea.wsrp.producer.container.ProducerEndPoint";
            Class epc = Class.forName(cn);
            // setTarget runs before ep.init, so the adapter already holds the endpoint even when
            // its init throws.
            IProducerEndPoint ep = (IProducerEndPoint)epc.newInstance();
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

    public void destroy() {
        String METHOD_NAME = "destroy";

        IProducerEndPoint ep = getTarget();
        // The null check lets destroy run before init, or twice, without failing; the target is
        // cleared afterwards.
        if (ep != null)
            ep.destroy();
        setTarget(null);
    }

}
