/*
 * Starts the web application in an embedded Jetty server on a free port and sends it HTTP requests
 * for the integration tests. The constructor sets up the context and Jetty's JNDI configurations.
 * Init parameters, environment entries and data sources are then added through the chainable
 * methods, before start lays the test webapp over the packaged one and starts the server. request
 * finds the port the server really bound, sends a GET or a SOAP POST, and gathers status, body and
 * connection into a Response. stop ends the server and releases the data sources bound here.
 */
package oracle.portlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.plus.jndi.EnvEntry;
import org.eclipse.jetty.plus.jndi.NamingEntry;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;
import org.w3c.dom.Element;

/**
 * The packaged web application (its exploded war, named by the system property
 * webapp.dir), with the test files of src/test/webapp laid over it, run by Jetty
 * with JNDI as a deployer would set it up. As a rule, it runs around the tests.
 */
public class WebApplication
  extends ExternalResource
{
  /**
   * Port 0 lets the operating system pick a free port, so test classes never fight over one;
   * request reads the real port back from the first connector.
   */
  private final Server mServer = new Server(0);
  private final WebAppContext mContext = new WebAppContext();
  /**
   * The server-wide data sources bound by dataSource, kept so stop can release them; envEntry
   * bindings are scoped to the context and are not tracked here.
   */
  private final List<NamingEntry> mDataSources = new ArrayList<NamingEntry>();

  public WebApplication()
  {
    mContext.setContextPath("/");
    mServer.setHandler(mContext);
    // Puts Jetty's EnvConfiguration and PlusConfiguration after FragmentConfiguration for this
    // server, so the context gets a java:comp/env naming context with its entries bound; without
    // them the application's lookups under java:comp/env would find nothing.
    Configuration.ClassList.setServerDefault(mServer)
      .addAfter("org.eclipse.jetty.webapp.FragmentConfiguration",
                "org.eclipse.jetty.plus.webapp.EnvConfiguration",
                "org.eclipse.jetty.plus.webapp.PlusConfiguration");
  }

  public WebApplication initParameter(String name, String value)
  {
    // Becomes a context init parameter of the application; WsrpServicesIT uses it to choose the
    // producer endpoint class.
    mContext.setInitParameter(name, value);
    return this;
  }

  /** Binds an environment entry under java:comp/env of the application. */
  public WebApplication envEntry(String name, Object value)
    throws NamingException
  {
    // The constructor binds the entry as a side effect, scoped to this context; the last argument,
    // true, lets it override an entry of the same name from web.xml.
    new EnvEntry(mContext, name, value, true);
    return this;
  }

  /** Binds a data source under its plain JNDI name, server-wide, until the application stops. */
  public WebApplication dataSource(String name)
    throws NamingException
  {
    // The proxy implements DataSource but returns null from every method, which is enough for a
    // JNDI lookup that only checks the type; getConnection would give null.
    Object dataSource = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { DataSource.class },
                                               new InvocationHandler()
                                               {
                                                 public Object invoke(Object proxy, Method method, Object[] args)
                                                 {
                                                   return null;
                                                 }
                                               });
    // A Resource with no scope is bound globally rather than to this context, so it would outlive
    // the server if stop did not release it.
    mDataSources.add(new org.eclipse.jetty.plus.jndi.Resource(name, dataSource));
    return this;
  }

  public WebAppContext getContext()
  {
    return mContext;
  }

  public WebApplication start()
    throws Exception
  {
    // Paths resolve against src/test/webapp first and the exploded war second, so a test file
    // hides a packaged file of the same path; both paths are relative to the working directory.
    mContext.setBaseResource(new ResourceCollection(Resource.newResource("src/test/webapp"),
                                                    Resource.newResource(System.getProperty("webapp.dir"))));
    mServer.start();
    return this;
  }

  public void stop()
    throws Exception
  {
    mServer.stop();
    // Releasing after the server stops keeps one application's global bindings from showing up in
    // the next application started in the same JVM.
    for (NamingEntry dataSource : mDataSources) {
      dataSource.release();
    }
  }

  protected void before()
    throws Exception
  {
    // As a ClassRule, before and after run once around all the tests of a class; as a Rule, around
    // each test.
    start();
  }

  protected void after()
  {
    try {
      stop();
    }
    catch (Exception e) {
      // after cannot throw checked exceptions, so a failing stop is wrapped to still fail the run.
      throw new IllegalStateException(e);
    }
  }

  public Response get(String path)
    throws IOException
  {
    // A GET: no body, so none of the SOAP headers are set.
    return request(path, null, null);
  }

  /** Posts a SOAP 1.1 envelope holding the body and the given header. */
  public Response postSoap(String path, String body, String header, String headerValue)
    throws IOException
  {
    // A SOAP 1.1 envelope; body is pasted in unescaped, so it must already be well-formed XML.
    String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" +
                      body + "</soapenv:Body></soapenv:Envelope>";
    return request(path, envelope, new String[] { header, headerValue });
  }

  private Response request(String path, String body, String[] header)
    throws IOException
  {
    // Only valid after start, when the connector holds the port it bound instead of the 0 it was
    // given.
    int port = ((ServerConnector)mServer.getConnectors()[0]).getLocalPort();
    HttpURLConnection connection = (HttpURLConnection)new URL("http://localhost:" + port + path).openConnection();
    // Redirects are not followed, so a test sees the 3xx status and its headers instead of the
    // target page.
    connection.setInstanceFollowRedirects(false);
    if (body != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
      // An empty quoted SOAPAction, as a SOAP 1.1 request over HTTP carries one; the extra header
      // lets a test check that request headers reach the endpoint.
      connection.setRequestProperty("SOAPAction", "\"\"");
      connection.setRequestProperty(header[0], header[1]);
      OutputStream out = connection.getOutputStream();
      out.write(body.getBytes(StandardCharsets.UTF_8));
      out.close();
    }
    Response response = new Response();
    // getResponseCode sends the request and waits for the answer before either stream is read.
    response.mStatus = connection.getResponseCode();
    response.mConnection = connection;
    // For a status of 400 or more, getInputStream throws, so the body of an error, such as a SOAP
    // fault with 500, comes from the error stream; that can be null when there is no body, leaving
    // the body empty.
    InputStream in = response.mStatus < 400 ? connection.getInputStream() : connection.getErrorStream();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    if (in != null) {
      byte[] buf = new byte[4096];
      for (int count; (count = in.read(buf)) >= 0; ) {
        bytes.write(buf, 0, count);
      }
      in.close();
    }
    response.mBody = bytes.toString("UTF-8");
    return response;
  }

  public static class Response
  {
    private int mStatus;
    private String mBody;
    /**
     * Kept so getHeader can still read response headers after the body has been consumed.
     */
    private HttpURLConnection mConnection;

    public int getStatus()
    {
      return mStatus;
    }

    public String getBody()
    {
      return mBody;
    }

    public String getHeader(String name)
    {
      return mConnection.getHeaderField(name);
    }

    /** The first element of the SOAP body of the answer. */
    public Element getSoapBodyElement()
      throws Exception
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Element envelope = factory.newDocumentBuilder()
        .parse(new ByteArrayInputStream(mBody.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
      // Body is looked up in whatever namespace the envelope itself uses;
      // getElementsByTagName("*") lists descendants in document order, so item(0) is the first
      // element inside Body, such as getServiceDescriptionResponse or Fault.
      Element body = (Element)envelope.getElementsByTagNameNS(envelope.getNamespaceURI(), "Body").item(0);
      return (Element)body.getElementsByTagName("*").item(0);
    }
  }
}
