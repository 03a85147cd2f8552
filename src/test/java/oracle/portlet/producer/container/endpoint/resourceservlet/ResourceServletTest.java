/*
 * Calls ResourceServlet.service directly, with proxy request and response objects, so each path
 * reaches the servlet exactly as written. One handler serves both proxies: getPathInfo returns the
 * path, sendError records its status code, and every other call returns null.
 */
package oracle.portlet.producer.container.endpoint.resourceservlet;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * Paths with a parent segment, which Jetty normalizes before they reach the
 * servlet, but other containers may hand on as they are.
 */
public class ResourceServletTest
{
  @Test
  public void refusesPathsWithParentSegments()
    throws Exception
  {
    // Backslash separators, a parent segment carrying a path parameter (..;x), and a path lacking
    // the leading slash must each be answered with 404.
    String[] paths = { "/a/../WEB-INF/web.xml", "/a\\..\\WEB-INF\\web.xml", "/a/..;x/WEB-INF/web.xml", "a.txt" };
    for (final String path : paths) {
      // A one-element array, because the anonymous handler may only capture effectively final
      // locals but may change their contents; it stays 0 if sendError is never called, failing the
      // assertion.
      final int[] status = { 0 };
      InvocationHandler handler = new InvocationHandler()
      {
        public Object invoke(Object proxy, Method method, Object[] args)
        {
          if (method.getName().equals("sendError")) {
            status[0] = (Integer)args[0];
          }
          // A null result from a method with a primitive return type would throw inside the proxy,
          // so this only works while the servlet calls no such method on these paths.
          return method.getName().equals("getPathInfo") ? path : null;
        }
      };
      ClassLoader loader = getClass().getClassLoader();
      new ResourceServlet().service(
        (HttpServletRequest)Proxy.newProxyInstance(loader, new Class[] { HttpServletRequest.class }, handler),
        (HttpServletResponse)Proxy.newProxyInstance(loader, new Class[] { HttpServletResponse.class }, handler));
      assertEquals(path, HttpServletResponse.SC_NOT_FOUND, status[0]);
    }
  }
}
