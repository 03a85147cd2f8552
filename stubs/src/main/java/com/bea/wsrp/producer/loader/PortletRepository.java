/*
 * Stand-in for the WebLogic Portal WSRP producer's portlet repository (a host
 * part that can't be had): the portlets that each web application declares in
 * its /WEB-INF/portlet.xml (JSR 168 or 286), read once.
 */
package com.bea.wsrp.producer.loader;

import com.bea.wsrp.producer.descriptor.PortletDescriptor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses each web application's portlets on first request and caches them by name. addWebApp must
 * come first: an unknown name or a missing file yields an empty list, which then stays cached.
 * Public render parameters map identifiers to QNames taken from qname, or from default-namespace
 * plus name. Each portlet keeps only the declared ones it supports. A version 2.0 file gives WSRP
 * version 2, any other gives 1.
 */
public class PortletRepository {

    private static final PortletRepository INSTANCE = new PortletRepository();

    private final Map<String, ServletContext> mWebApps = new HashMap<String, ServletContext>();
    private final Map<String, List<PortletDescriptor>> mPortlets = new HashMap<String, List<PortletDescriptor>>();

    public static PortletRepository getInstance() {
        return INSTANCE;
    }

    public synchronized void addWebApp(String webAppName, ServletContext context) {
        mWebApps.put(webAppName, context);
    }

    public synchronized List<PortletDescriptor> getPortletDescriptors(String webAppName) throws Exception {
        List<PortletDescriptor> portlets = mPortlets.get(webAppName);
        if (portlets == null) {
            portlets = readPortlets(mWebApps.get(webAppName));
            mPortlets.put(webAppName, portlets);
        }
        return portlets;
    }

    private static List<PortletDescriptor> readPortlets(ServletContext context) throws Exception {
        List<PortletDescriptor> portlets = new ArrayList<PortletDescriptor>();
        InputStream in = context == null ? null : context.getResourceAsStream("/WEB-INF/portlet.xml");
        if (in == null) {
            return portlets;
        }
        Element app;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            app = factory.newDocumentBuilder().parse(in).getDocumentElement();
        }
        finally {
            in.close();
        }
        int minimumWsrpVersion = "2.0".equals(app.getAttribute("version")) ? 2 : 1;

        List<Element> namespaces = children(app, "default-namespace");
        String defaultNamespace = namespaces.isEmpty() ? XMLConstants.NULL_NS_URI : text(namespaces.get(0));
        Map<String, QName> publicParameters = new HashMap<String, QName>();
        for (Element parameter : children(app, "public-render-parameter")) {
            List<Element> qnames = children(parameter, "qname");
            QName qName;
            if (qnames.isEmpty()) {
                qName = new QName(defaultNamespace, child(parameter, "name"));
            }
            else {
                String value = text(qnames.get(0));
                int colon = value.indexOf(':');
                // A qname with no prefix takes the in-scope XML default namespace, not
                // default-namespace.
                String namespace = qnames.get(0).lookupNamespaceURI(colon < 0 ? null : value.substring(0, colon));
                qName = new QName(namespace, value.substring(colon + 1));
            }
            publicParameters.put(child(parameter, "identifier"), qName);
        }

        for (Element portlet : children(app, "portlet")) {
            String handle = child(portlet, "portlet-name");
            List<Element> displayNames = children(portlet, "display-name");
            String displayName = displayNames.isEmpty() ? handle : text(displayNames.get(0));
            Map<String, String> initParameters = new LinkedHashMap<String, String>();
            for (Element parameter : children(portlet, "init-param")) {
                initParameters.put(child(parameter, "name"), child(parameter, "value"));
            }
            List<SharedParameterDescriptor> sharedParameters = new ArrayList<SharedParameterDescriptor>();
            for (Element identifier : children(portlet, "supported-public-render-parameter")) {
                QName qName = publicParameters.get(text(identifier));
                if (qName != null) {
                    sharedParameters.add(new SharedParameterDescriptor(qName));
                }
            }
            portlets.add(new PortletDescriptor(handle, displayName, initParameters, sharedParameters, minimumWsrpVersion));
        }
        return portlets;
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> children = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                children.add((Element) node);
            }
        }
        return children;
    }

    /** The text of the first child element of that name, or an empty string. */
    private static String child(Element parent, String localName) {
        List<Element> children = children(parent, localName);
        return children.isEmpty() ? "" : text(children.get(0));
    }

    private static String text(Element element) {
        return element.getTextContent().trim();
    }
}
