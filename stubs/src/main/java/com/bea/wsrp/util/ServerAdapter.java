/*
 * Stand-in for the WebLogic Portal server adapter (a host part that can't be
 * had): names a web application by its context path and makes that context
 * known to the portlet repository.
 */
package com.bea.wsrp.util;

import com.bea.wsrp.producer.loader.PortletRepository;

import javax.servlet.ServletContext;

public class ServerAdapter {

    public static String getWebAppName(ServletContext context) {
        String name = context.getContextPath();
        PortletRepository.getInstance().addWebApp(name, context);
        return name;
    }
}
