/*
 * Stand-in for the WebLogic Portal WSRP producer's portlet descriptor (a host
 * part that can't be had): what the producer knows of one portlet that its
 * web application declares in WEB-INF/portlet.xml.
 */
package com.bea.wsrp.producer.descriptor;

import com.bea.wsrp.producer.loader.SharedParameterDescriptor;

import java.util.List;
import java.util.Map;

public class PortletDescriptor {

    private final String mPortletHandle;
    private final DisplayName mDisplayName;
    private final Map<String, String> mInitParameters;
    private final List<SharedParameterDescriptor> mSharedParameters;
    private final int mMinimumWsrpVersion;

    public PortletDescriptor(String portletHandle, String displayName,
                             Map<String, String> initParameters,
                             List<SharedParameterDescriptor> sharedParameters,
                             int minimumWsrpVersion) {
        mPortletHandle = portletHandle;
        mDisplayName = new DisplayName(displayName);
        mInitParameters = initParameters;
        mSharedParameters = sharedParameters;
        mMinimumWsrpVersion = minimumWsrpVersion;
    }

    public String getPortletHandle() {
        return mPortletHandle;
    }

    public DisplayName getDisplayName() {
        return mDisplayName;
    }

    public Map<String, String> getInitParameters() {
        return mInitParameters;
    }

    public List<SharedParameterDescriptor> getSharedParameters() {
        return mSharedParameters;
    }

    public int getMinimumWsrpVersion() {
        return mMinimumWsrpVersion;
    }

    /** Every portlet of the web application is published. */
    public boolean getPublishInServiceDescription() {
        return true;
    }

    /** A portlet's display name. */
    public static class DisplayName {

        private final String mValue;

        public DisplayName(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
