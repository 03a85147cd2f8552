/*
 * Servlet that hands every GET request, with its servlet context, to a TestPageImpl created during
 * init.
 */
package oracle.portlet.producer.container;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TestPage extends HttpServlet
{
  /**
   * Static, so all instances share it, and each init call replaces it.
   */
  private static TestPageImpl mTestPageImpl;

  public void init(ServletConfig config)
     throws ServletException
  {
    mTestPageImpl = new TestPageImpl();

    super.init(config);
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
     throws ServletException, IOException
  {
    mTestPageImpl.handleDoGet(getServletContext(), request, response);
  }
}
