package oracle.portlet.server.adapter.web;

import com.bea.wsrp.producer.container.IProducerEndPoint;

import javax.servlet.ServletContext;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

/**
 * <p>
 * Endpoint.
 * </p>
 *
 * <p>
 * Each endpoint will have its own instance of the target end-point that is
 * used to process the incoming SOAP messages.
 * </p>
 */
public class WSRP_v2_PortletManagement
  extends WSRP_v2_PortletManagement_PortTypeSoapToEndpoint
  implements ServiceLifecycle {
  private static final String
  CLASS_NAME =
    WSRP_v2_PortletManagement.class.getName();

  /*
   * PUBLIC METHOD(S)
   */

  /**
   * {@inheritDoc}
   */
  public void
  init(
    Object   context
    )
  throws
    ServiceException
  {
    final String
    METHOD_NAME =
      "init";

    try {
      // Get the servlet context.
      final ServletContext
      sc =
        ((ServletEndpointContext)
           context).
          getServletContext();

      // Read the class name.
      String
      cn =
        sc.
          getInitParameter(
            "oracle.portlet.producer.container.endpoint.EndpointImpl"
            );

      if (cn == null) {
        // Use this default.
        cn =
          "com.bea.wsrp.producer.container.ProducerEndPoint";
      }

      final Class
      epc =
        Class.forName(
          cn
          );

      // Create the instance.
      final IProducerEndPoint
      ep =
        (IProducerEndPoint)
          epc.
            newInstance();

      // Assign.
      setTarget(
        ep
        );

      // Initialize.
      ep.init(
        sc
        );

      return;
    } catch (ClassNotFoundException classNotFoundException) {
      final RuntimeException
      re =
        new RuntimeException(
          classNotFoundException
          );

      throw re;
    } catch (InstantiationException instantiationException) {
      final RuntimeException
      re =
        new RuntimeException(
          instantiationException
          );

      throw re;
    } catch (IllegalAccessException illegalAccessException) {
      final RuntimeException
      re =
        new RuntimeException(
          illegalAccessException
          );

      throw re;
    } catch (RuntimeException re) {
      throw re;
    } catch (Error e) {
      throw e;
    }
  }

  /**
   * {@inheritDoc}
   */
  public void
  destroy(
  )
  {
    final String
    METHOD_NAME =
      "destroy";

    // Find out if we have a target.
    final IProducerEndPoint
    ep =
      getTarget();

    // If so, destroy it.
    if (ep != null) {
      ep.destroy();
    }

    // Nullify.
    setTarget(null);
  }
}
