/*
 * Registered for web application start and stop, but takes no action on either event.
 */
package oracle.portlet.server.adapter.web;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class ServerContextListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent event) {
    }

    public void contextDestroyed(ServletContextEvent event) {
    }
}
