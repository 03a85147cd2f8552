/*
 * Runs one parameterized test for each WSRP operation, against a single application whose endpoint
 * init parameter names the echo endpoint. operations flattens SERVICES into service and operation
 * pairs; call posts each operation with a handle element and a test header; operationIsEchoed
 * checks that the request element and header come back inside the response's extensions.
 * initCookie is expected to fail with an AccessDenied fault instead.
 */
package oracle.portlet.server.adapter.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.portlet.WebApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.w3c.dom.Element;

/**
 * Calls every operation of the eight WSRP services over HTTP, with the echo
 * endpoint as the producer endpoint.
 */
@RunWith(Parameterized.class)
public class WsrpServicesIT
{
  private static final String ECHO_NAMESPACE = "urn:echo-producer-endpoint";
  /**
   * The init parameter that chooses the endpoint class, passed to the context through
   * initParameter.
   */
  private static final String ENDPOINT_PARAMETER = "oracle.portlet.producer.container.endpoint.EndpointImpl";

  /**
   * Each row starts with a service name, followed by its operations; the URL path is the name plus
   * _Service.
   */
  private static final String[][] SERVICES = {
    { "WSRP_v1_ServiceDescription", "getServiceDescription" },
    { "WSRP_v1_Registration", "register", "deregister", "modifyRegistration" },
    { "WSRP_v1_Markup", "getMarkup", "performBlockingInteraction", "releaseSessions", "initCookie" },
    { "WSRP_v1_PortletManagement", "getPortletDescription", "clonePortlet", "destroyPortlets",
      "setPortletProperties", "getPortletProperties", "getPortletPropertyDescription" },
    { "WSRP_v2_ServiceDescription", "getServiceDescription" },
    { "WSRP_v2_Registration", "register", "deregister", "modifyRegistration", "getRegistrationLifetime",
      "setRegistrationLifetime" },
    { "WSRP_v2_Markup", "getMarkup", "getResource", "performBlockingInteraction", "handleEvents", "initCookie",
      "releaseSessions" },
    { "WSRP_v2_PortletManagement", "getPortletDescription", "clonePortlet", "destroyPortlets",
      "setPortletProperties", "getPortletProperties", "getPortletPropertyDescription", "copyPortlets",
      "exportPortlets", "importPortlets", "releaseExport", "setExportLifetime", "getPortletsLifetime",
      "setPortletsLifetime" }
  };

  /**
   * One application for every parameterized case, started before the first and stopped after the
   * last.
   */
  @ClassRule
  public static WebApplication sEchoApplication = new WebApplication()
    .initParameter(ENDPOINT_PARAMETER, "oracle.portlet.producer.container.endpoint.EchoProducerEndpoint");

  private final String mService;
  private final String mOperation;

  public WsrpServicesIT(String service, String operation)
  {
    mService = service;
    mOperation = operation;
  }

  /**
   * {0}.{1} names each case service.operation, for example WSRP_v2_Markup.getResource.
   */
  @Parameters(name = "{0}.{1}")
  public static Collection<Object[]> operations()
  {
    List<Object[]> operations = new ArrayList<Object[]>();
    for (String[] service : SERVICES) {
      for (int i = 1; i < service.length; i++) {
        operations.add(new Object[] { service[0], service[i] });
      }
    }
    // Guards the table: the rows hold 1 + 3 + 4 + 6 + 1 + 5 + 6 + 13 = 39 operations, so adding or
    // removing one means changing this count too.
    assertEquals(39, operations.size());
    return operations;
  }

  private static String namespace(String service)
  {
    // Characters 5 and 6 of the service name give the version: WSRP_v2_Markup gives v2, so
    // urn:oasis:names:tc:wsrp:v2:types.
    return "urn:oasis:names:tc:wsrp:" + service.substring(5, 7) + ":types";
  }

  private static WebApplication.Response call(WebApplication application, String service, String operation)
    throws Exception
  {
    // Every operation gets the same body, a single handle element holding h1, which
    // operationIsEchoed later expects back as the echoed request.
    String body = "<wsrp:" + operation + " xmlns:wsrp=\"" + namespace(service) + "\"><wsrp:handle>h1</wsrp:handle></wsrp:" +
                  operation + ">";
    return application.postSoap("/portlets/" + service + "_Service", body, "X-Test-Header", "sent-by-test");
  }

  private static Element child(Element parent, String namespace, String localName)
  {
    // Searches all descendants, not only direct children, and returns the first match in document
    // order, or null when there is none.
    return (Element)parent.getElementsByTagNameNS(namespace, localName).item(0);
  }

  @Test
  public void operationIsEchoed()
    throws Exception
  {
    WebApplication.Response response = call(sEchoApplication, mService, mOperation);
    Element answer = response.getSoapBodyElement();

    // initCookie answers with a fault instead of an echo, so it is checked apart from the other
    // operations and returns early.
    if (mOperation.equals("initCookie")) {
      assertEquals(500, response.getStatus());
      assertEquals("Fault", answer.getLocalName());
      // An empty namespace, because the faultcode, faultstring and detail elements of the fault
      // are unqualified.
      Element faultCode = child(answer, "", "faultcode");
      String prefix = faultCode.getTextContent().split(":")[0];
      assertEquals("AccessDenied", faultCode.getTextContent().split(":")[1]);
      // The fault code's prefix must resolve to the WSRP v2 types namespace for v1 services as
      // well.
      assertEquals("urn:oasis:names:tc:wsrp:v2:types", faultCode.lookupNamespaceURI(prefix));
      assertEquals("Internal Server Error: A test fault string", child(answer, "", "faultstring").getTextContent());
      assertEquals("wsrp:AccessDenied", child(answer, "", "detail").getElementsByTagName("*").item(0).getNodeName());
      return;
    }

    assertEquals(200, response.getStatus());
    // The echo run must set this response header on every successful call.
    assertEquals("1234", response.getHeader("X-Producer-Front-End-Test"));
    assertEquals(namespace(mService), answer.getNamespaceURI());
    assertEquals(mOperation + "Response", answer.getLocalName());

    Element extensions = child(answer, namespace(mService), "extensions");
    Element data = child(extensions, ECHO_NAMESPACE, "request-data");
    // The first element inside request-data is the request element that call built.
    Element echoed = (Element)data.getElementsByTagName("*").item(0);
    assertEquals(mOperation, echoed.getLocalName());
    assertEquals(namespace(mService), echoed.getNamespaceURI());
    assertEquals("h1", echoed.getTextContent());

    boolean headerEchoed = false;
    // The header need not be the only one echoed, so every request-header is scanned; the name is
    // compared ignoring case, as HTTP header names are case-insensitive, and the value exactly.
    for (int i = 0; i < extensions.getElementsByTagNameNS(ECHO_NAMESPACE, "request-header").getLength(); i++) {
      Element header = (Element)extensions.getElementsByTagNameNS(ECHO_NAMESPACE, "request-header").item(i);
      headerEchoed |= header.getAttribute("name").equalsIgnoreCase("X-Test-Header") &&
                      header.getAttribute("value").equals("sent-by-test");
    }
    assertTrue(headerEchoed);
  }
}
