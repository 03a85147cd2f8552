/*
 * Integration tests that each start a fresh application, some with environment entries or data
 * sources bound, and check the HTML rendered at /info. Each test starts its own application and
 * stores it in mApplication so the After method can stop it; a test that started nothing would
 * make stopApplication fail on null. The assertions match exact HTML fragments, newlines and
 * spaces included, so a change to the page markup must be mirrored here.
 */
package oracle.portlet.producer.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.portlet.WebApplication;

import org.junit.After;
import org.junit.Test;

/**
 * The WSRP producer test page at /info, with the test portlets of
 * src/test/webapp and environment entries set through JNDI.
 */
public class ProducerTestPageIT
{
  /**
   * Same name as EnvEntry.PERSISTENT_STORE; the tests bind it to File, Database or Consumer to
   * choose the store type.
   */
  private static final String STORE = "oracle/portal/wsrp/server/persistentStore";

  private WebApplication mApplication;

  @After
  public void stopApplication()
    throws Exception
  {
    // stop also releases the global data source bindings, so none leak into the next test.
    mApplication.stop();
  }

  private String page(WebApplication application)
    throws Exception
  {
    // Stored before any assertion so stopApplication still stops the server when an assertion
    // fails.
    mApplication = application.start();
    WebApplication.Response response = mApplication.get("/info");
    assertEquals(200, response.getStatus());
    return response.getBody();
  }

  private static void assertContains(String page, String expected)
  {
    // The whole page goes into the failure message to show what was rendered instead.
    assertTrue("page lacks " + expected + ":\n" + page, page.contains(expected));
  }

  @Test
  public void listsPortletsWithRunLinksAndParameterForms()
    throws Exception
  {
    String page = page(new WebApplication());

    assertContains(page, "<li>Weather Forecast  (2.0)");
    assertContains(page, "<li>Clock  (2.0)");
    assertContains(page, "<li>PlainPortlet  (2.0)");
    // Splitting counts occurrences: two "Test pages: " split the page into three parts, so one is
    // subtracted.
    assertEquals(2, page.split("Test pages: ").length - 1);

    assertContains(page, "ServletLinkManager.INSTANCE.setPath(\"WeatherPortlet\", \"faces/weather.jspx\");");
    assertContains(page, "<form id=\"WeatherPortlet_paramForm\">");
    // The configured default appears HTML-escaped, quotes, angle brackets and ampersand included,
    // showing the page escapes attribute values.
    assertContains(page, "name=\"city\"value=\"Saint &quot;Malo&quot; &lt;&amp;&gt;\"");
    assertContains(page, "name=\"city_notnull\" checked ");
    assertContains(page, "name=\"zipCode\" onchange=");
    assertContains(page, "name=\"zipCode_notnull\"  onchange=");

    assertContains(page, "<a href=\"faces/clock.jspx\" target=\"_blank\">run as servlet</a>");

    assertContains(page, "<a href=\"portlets/wsrp2?WSDL\">WSRP v2 WSDL</a>");
    assertContains(page, "<a href= \"monitor\">SOAP Monitor</a>");
  }

  @Test
  public void showsContainerVersionAndLabelFromTheManifest()
    throws Exception
  {
    String page = page(new WebApplication());

    // (?s) lets .* cross newlines; the label must be eight digits, a dot and four digits, and the
    // version must start with a digit.
    assertTrue(page, page.matches("(?s).*Implementation version: [0-9][^<\\s]*\\s*, Label: [0-9]{8}\\.[0-9]{4}\\s.*"));
  }

  @Test
  public void showsDefaultFileStoreConfiguration()
    throws Exception
  {
    String page = page(new WebApplication());

    // Nothing is bound, so every row shows its EnvEntry default along with the name of the entry
    // that would change it.
    assertContains(page, "Persistent Store Type:\n</b>\nFile</td>");
    assertContains(page, "Using default value. To change it, specify the following environment entry " + STORE);
    // The default portletdata is relative, so the page shows it resolved against the test's
    // working directory.
    assertContains(page, "File Store Root:\n</b>\n" + new File("portletdata").getCanonicalPath() + "</td>");
    assertContains(page, "Use Java Object Cache:\n</b>\ntrue</td>");
  }

  @Test
  public void showsErrorForAFileStoreRootThatIsNotAFolder()
    throws Exception
  {
    // pom.xml is an existing file in the working directory, so FileDataLoader rejects it as not a
    // writable folder.
    String page = page(new WebApplication().envEntry("oracle/portal/wsrp/server/fileStoreRoot", "pom.xml"));

    assertContains(page, "<span class='error'>Error:</span> The file store root ");
    assertContains(page, "pom.xml is not a writable folder");
  }

  @Test
  public void showsBoundDataSource()
    throws Exception
  {
    // Database chosen and jdbc/portletPrefs bound under its plain name, which DatabaseDataLoader
    // also tries when java:comp/env/ misses.
    String page = page(new WebApplication().envEntry(STORE, "Database").dataSource("jdbc/portletPrefs"));

    assertContains(page, "Value obtained from environment entry " + STORE);
    assertContains(page, "Data Source Name:\n</b>\njdbc/portletPrefs</td>");
    assertContains(page, "specify the following environment entry oracle/portal/wsrp/server/dataSourceName");
    // The first name resolved, so there is neither an error nor the fallback message.
    assertFalse(page.contains("Error"));
    assertContains(page, "Use Java Object Cache:");
  }

  @Test
  public void fallsBackToThePortalRepositoryDataSource()
    throws Exception
  {
    // Only the repository name is bound, so the default jdbc/portletPrefs misses and the fallBack
    // path of DatabaseDataLoader takes jdbc/repository/portletPrefs.
    String page = page(new WebApplication().envEntry(STORE, "Database").dataSource("jdbc/repository/portletPrefs"));

    assertContains(page, "Data Source Name:\n</b>\njdbc/repository/portletPrefs</td>");
    assertContains(page, "Default datasource (jdbc/portletPrefs) not found. Using Portal repository datasource.");
  }

  @Test
  public void showsErrorWhenNoDataSourceIsBound()
    throws Exception
  {
    String page = page(new WebApplication().envEntry(STORE, "Database"));

    // With nothing bound, the IOException message of DatabaseDataLoader is shown in the page's
    // error span.
    assertContains(page, "<span class='error'>Error:</span> No data source found under the name jdbc/portletPrefs");
  }

  @Test
  public void showsConsumerStoreInGreenWithNoFurtherRows()
    throws Exception
  {
    String page = page(new WebApplication().envEntry(STORE, "Consumer"));

    assertContains(page, "<span style='color: Green;'>\nConsumer");
    // For the Consumer store the page leaves out the file store and cache rows.
    assertFalse(page.contains("Use Java Object Cache"));
    assertFalse(page.contains("File Store Root"));
  }

  @Test
  public void servesAllowedResourcesOnly()
    throws Exception
  {
    mApplication = new WebApplication().start();

    WebApplication.Response css = mApplication.get("/info?resource=publichtml.css");
    assertEquals(200, css.getStatus());
    // A one-day cache lifetime: 86400 seconds is 24 × 3600.
    assertEquals("max-age=86400", css.getHeader("Cache-Control"));
    assertContains(css.getBody(), ".error");

    // A class file is refused even by its plain name, and a parent segment cannot reach one
    // either; both answer 403.
    assertEquals(403, mApplication.get("/info?resource=TestPage.class").getStatus());
    assertEquals(403, mApplication.get("/info?resource=../TestPage.class").getStatus());
  }
}
