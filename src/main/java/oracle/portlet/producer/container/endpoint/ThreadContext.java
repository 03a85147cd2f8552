/*
 * Hands the current servlet request and response to code that cannot receive them as arguments, by
 * keeping each in a static inheritable thread-local. A setter must run on the thread before the
 * matching getter, which otherwise returns null. Threads created after a set start with the value
 * their parent held at that moment.
 */
package oracle.portlet.producer.container.endpoint;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A class to provide the servlet request and response objects to the endpoint implementation.
 *
 */
public class ThreadContext {
    private static InheritableThreadLocal mServletRequest  = new InheritableThreadLocal();
    private static InheritableThreadLocal mServletResponse = new InheritableThreadLocal();

    private ThreadContext() { }

    public static void setServletRequest(HttpServletRequest request) {
        mServletRequest.set(request);
    }

    public static HttpServletRequest getServletRequest() {
        return (HttpServletRequest)mServletRequest.get();
    }

    public static void setServletResponse(HttpServletResponse response) {
        mServletResponse.set(response);
    }

    public static HttpServletResponse getServletResponse() {
        return (HttpServletResponse)mServletResponse.get();
    }
}
