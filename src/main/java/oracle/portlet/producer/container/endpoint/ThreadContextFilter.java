package oracle.portlet.producer.container.endpoint;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A filter that puts the servlet request and response of each SOAP call into the
 * {@link ThreadContext} for the endpoint implementation, and clears them after the call.
 *
 */
public class ThreadContextFilter implements Filter {

    public void init(FilterConfig config) { }

    public void destroy() { }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        ThreadContext.setServletRequest((HttpServletRequest)request);
        ThreadContext.setServletResponse((HttpServletResponse)response);
        try {
            chain.doFilter(request, response);
        }
        finally {
            ThreadContext.setServletRequest(null);
            ThreadContext.setServletResponse(null);
        }
    }
}
