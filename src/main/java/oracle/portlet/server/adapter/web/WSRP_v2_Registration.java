/*
 * Adds a JAX-RPC service lifecycle to the registration bridge. init picks an endpoint class from a
 * servlet context parameter, creates it by reflection, installs it as the target and initializes
 * it. destroy shuts it down and clears the target.
 */
package oracle.portlet.server.adapter.web;

import com.bea.wsrp.producer.container.IProducerEndPoint;

import javax.servlet.ServletContext;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

/**
 SOAP bridge to the WSRP v2 registration producer endpoint that
 creates and initializes its target endpoint on service init.
 */
public class WSRP_v2_Registration extends WSRP_v2_Registration_PortTypeSoapToEndpoint
  implements ServiceLifecycle
{
  
  //~ Methods:

  /** @see ServiceLifecycle#init */
  public void init(Object context)
    throws ServiceException
  {
    final String METHOD_NAME = "init";
    
    try
    {
      final ServletEndpointContext endpointContext =
        (ServletEndpointContext) context;
      final ServletContext servletContext =
        endpointContext.getServletContext();
      String cn = servletContext.getInitParameter
        ("oracle.portlet.producer.container.endpoint.EndpointImpl");

      // When the parameter is absent, this fixed default class is used.
      if (cn == null)
      {
        cn = "com.bea.wsrp.producer.container.ProducerEndPoint";
      }

      final Class epc = Class.forName(cn);
      final IProducerEndPoint ep =
        (IProducerEndPoint) epc.newInstance();
      
      // The target is set before ep.init runs, so if init throws, the bridge keeps the endpoint
      // even though its init did not complete.
      setTarget(ep);
      ep.init(servletContext);
    }
    catch (ClassNotFoundException e)
    {
      // Reflection failures are rethrown as RuntimeException. A context that is not a
      // ServletEndpointContext produces a ClassCastException, which the RuntimeException catch
      // passes on unchanged.
      final RuntimeException re = new RuntimeException(e);
      
      throw re;
    }
    catch (InstantiationException e)
    {
      final RuntimeException re = new RuntimeException(e);
      
      throw re;
    }
    catch (IllegalAccessException e)
    {
      final RuntimeException re = new RuntimeException(e);
      
      throw re;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Error e)
    {
      throw e;
    }
  }

  /** @see ServiceLifecycle#destroy */
  public void destroy()
  {
    final String METHOD_NAME = "destroy";
    
    final IProducerEndPoint ep = getTarget();

    if (ep != null)
    {
      ep.destroy();
    }
    // Once cleared, a second destroy finds null and does not destroy the endpoint again.
    setTarget(null);
  }
  
  //~ Static fields:
  
  private static final String CLASS_NAME =
    WSRP_v2_Registration.class.getName();
}
