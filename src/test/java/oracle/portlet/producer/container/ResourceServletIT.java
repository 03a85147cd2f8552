/*
 * Tests of /resourceproxy and the listener registration, sharing one application that the
 * ClassRule starts once for the class, so no test may change its state. A file of the webapp is
 * served through the servlet, while protected folders and a bare path answer 404.
 */
package oracle.portlet.producer.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.EventListener;

import oracle.portlet.WebApplication;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The resource servlet at /resourceproxy and the context listener, as web.xml
 * registers them.
 */
public class ResourceServletIT
{
  @ClassRule
  public static WebApplication sApplication = new WebApplication();

  @Test
  public void forwardsToAFileOfTheWebApplication()
    throws Exception
  {
    WebApplication.Response response = sApplication.get("/resourceproxy/forwarded.txt");
    assertEquals(200, response.getStatus());
    assertEquals("forwarded\n", response.getBody());
  }

  @Test
  public void refusesProtectedPaths()
    throws Exception
  {
    // WEB-INF is refused in lower case too, and so is /resourceproxy with no path after it.
    String[] paths = {
      "/resourceproxy/WEB-INF/web.xml", "/resourceproxy/web-inf/web.xml", "/resourceproxy/META-INF/MANIFEST.MF",
      "/resourceproxy"
    };
    for (String path : paths) {
      assertEquals(path, 404, sApplication.get(path).getStatus());
    }
  }

  @Test
  public void registersTheServerContextListener()
  {
    boolean registered = false;
    for (EventListener listener : sApplication.getContext().getEventListeners()) {
      // Compares class names as strings, so the test needs no compile-time dependency on the
      // listener class.
      registered |= listener.getClass().getName().equals("oracle.portlet.server.adapter.web.ServerContextListener");
    }
    assertTrue(registered);
  }
}
