/*
 * Forwards a request, within the same web application, to the resource named by its extra path
 * info, after screening that path; a path that fails the screen gets a 404.
 */
package oracle.portlet.producer.container.endpoint.resourceservlet;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResourceServlet extends HttpServlet {

  public void service (HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {
    try {
      ResourceRequest request = new ResourceRequest(req);
      if (!isForwardablePath(request.getResourcePath())) {
        res.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
      }
      RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(request.getResourcePath());
      dispatcher.forward(req, res);
    } catch (ServletException se) {
      // NOTE: There may be specialized ServletExceptions that we need to re-throw.
      throw se;
    } catch (Exception e) {
      // Any other failure, including an IOException from the forward, surfaces as a
      // ServletException wrapping it.
      throw new ServletException(e);
    }
  }

  /**
   * Rejects null or relative paths, any '..' segment, and a first real segment that names WEB-INF
   * or META-INF in any letter case. Backslashes count as separators, and anything after ';' in a
   * segment is dropped first. So '/./web-inf;x/a.jsp' is refused: the empty and '.' segments are
   * skipped, then 'web-inf' upper-cases to WEB-INF.
   */
  private static boolean isForwardablePath(String path) {
    if (path == null || !path.startsWith("/")) {
      return false;
    }
    String[] segments = path.replace('\\', '/').split("/");
    boolean first = true;
    for (int i = 0; i < segments.length; i++) {
      String segment = segments[i];
      int param = segment.indexOf(';');
      if (param >= 0) {
        segment = segment.substring(0, param);
      }
      if (segment.length() == 0 || segment.equals(".")) {
        continue;
      }
      if (segment.equals("..")) {
        return false;
      }
      if (first) {
        String upper = segment.toUpperCase(Locale.ENGLISH);
        if (upper.equals("WEB-INF") || upper.equals("META-INF")) {
          return false;
        }
        first = false;
      }
    }
    return true;
  }

  private class ResourceRequest {
    private final String mResourcePath;

    public ResourceRequest(HttpServletRequest req) {
      // TODO: Validate the context info
      mResourcePath = req.getPathInfo();
    }

    public String getResourcePath() {
      return mResourcePath;
    }

  }
}
