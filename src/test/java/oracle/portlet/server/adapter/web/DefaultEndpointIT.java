/*
 * Tests of services with no endpoint class set, sharing one application for the class. A known
 * operation must come back as its Response element in the service's namespace; an operation the
 * service does not define must give a SOAP fault with a Client fault code and HTTP status 500.
 */
package oracle.portlet.server.adapter.web;

import static org.junit.Assert.assertEquals;

import oracle.portlet.WebApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The services with no endpoint class set: they use the default endpoint.
 */
public class DefaultEndpointIT
{
  @ClassRule
  public static WebApplication sApplication = new WebApplication();

  @Test
  public void callReachesTheDefaultEndpoint()
    throws Exception
  {
    WebApplication.Response response =
      sApplication.postSoap("/portlets/WSRP_v2_ServiceDescription_Service",
                            "<getServiceDescription xmlns=\"urn:oasis:names:tc:wsrp:v2:types\"/>", "X-Test", "1");
    assertEquals(200, response.getStatus());
    Element answer = response.getSoapBodyElement();
    assertEquals("urn:oasis:names:tc:wsrp:v2:types", answer.getNamespaceURI());
    // The answer's local name is the operation name plus Response, as for the echo endpoint in
    // WsrpServicesIT.
    assertEquals("getServiceDescriptionResponse", answer.getLocalName());
  }

  @Test
  public void operationTheServiceLacksAnswersAClientFault()
    throws Exception
  {
    WebApplication.Response response =
      sApplication.postSoap("/portlets/WSRP_v1_Registration_Service",
                            "<getMarkup xmlns=\"urn:oasis:names:tc:wsrp:v1:types\"/>", "X-Test", "1");
    // SOAP 1.1 carries faults with HTTP status 500, even for a client error.
    assertEquals(500, response.getStatus());
    Element fault = response.getSoapBodyElement();
    assertEquals("Fault", fault.getLocalName());
    // The fault code is a qualified name such as soapenv:Client; only the part after the colon is
    // compared, so the prefix chosen does not matter.
    assertEquals("Client", fault.getElementsByTagName("faultcode").item(0).getTextContent().split(":")[1]);
  }
}
