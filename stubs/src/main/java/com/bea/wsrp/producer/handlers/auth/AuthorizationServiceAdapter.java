/*
 * Stand-in for the WebLogic Portal authorization service (a host part that
 * can't be had): every portlet is visible, so the list is left as it is.
 */
package com.bea.wsrp.producer.handlers.auth;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class AuthorizationServiceAdapter {

    public void filterPortletDescriptions(HttpServletRequest request, List portlets) {
    }

    public static class Factory {

        public static AuthorizationServiceAdapter getAdapter() {
            return new AuthorizationServiceAdapter();
        }
    }
}
