/*
 * Serves a producer diagnostic HTML page and a fixed set of static assets from one GET entry
 * point. handleDoGet picks the path from the "resource" query parameter. If it is absent the page
 * is rendered, a listed name streams a classpath file, and anything else gets 403. The page is
 * built in order by printPortletInfo, printPreferenceStoreInfo and printWSRPContainerVersion, each
 * writing into the same response writer. The only instance state is a lazily loaded parameter map,
 * kept on the instance so later calls reuse it.
 */
package oracle.portlet.producer.container;

import com.bea.wsrp.producer.descriptor.PortletDescriptor;
import com.bea.wsrp.producer.handlers.auth.AuthorizationServiceAdapter;
import com.bea.wsrp.producer.loader.PortletRepository;
import com.bea.wsrp.producer.loader.SharedParameterDescriptor;
import com.bea.wsrp.util.ServerAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.portlet.producer.container.persistence.storage.DatabaseDataLoader;
import oracle.portlet.producer.container.persistence.storage.FileDataLoader;

public class TestPageImpl
{
  /**
   * Set as the response content type; it matches the meta tag written into the page head.
   */
  private static final String CONTENT_TYPE = "text/html; charset=UTF-8";
  /**
   * Labels shown in the first column of the container configuration table.
   */
  private static final String STORE_TYPE_LABEL = "Persistent Store Type";
  private static final String FILE_ROOT_LABEL  = "File Store Root";
  private static final String DATA_SOURCE_LABEL = "Data Source Name";
  private static final String ENABLE_CACHE_LABEL = "Use Java Object Cache";
  
  /**
   * Maps a portlet handle to a Map of parameter-name defaults. It stays null until the first
   * portlet with shared parameters is rendered, and if loading yields null the next such portlet
   * tries again.
   */
  private Map mPortletParameterMap = null;

  /**
   * Exact names that may be served. The check is an equals match, so a name with a path prefix or
   * in another case is refused. Every asset link the page writes must be listed here or the
   * browser gets 403.
   */
  private static final Collection ALLOWED_RESOURCES = Arrays.asList( new String[] {
      "publichtml.css",
      "ServletLinkManager.js",
      "oracle_logo.png",
      "new_branding_whitegradientv_.png",
      "gradient-white-none.png"
  });

  /**
   * Dispatches a GET on whether the "resource" parameter is present and whether its value is
   * listed.
   */
  public void handleDoGet(ServletContext context, HttpServletRequest request, HttpServletResponse response)
     throws ServletException, IOException
  {
      String paramValue = request.getParameter("resource");
      
      // An empty "resource" value is not null and is not in the list, so it gets 403 rather than
      // the page.
      if (paramValue == null) {
          renderTestPage(context, request, response);
      }
      else if (ALLOWED_RESOURCES.contains(paramValue)) {
          //We are using a static content file
          serveResource(response, paramValue);
      }
      else {
          //Not allowed!
          response.sendError(HttpServletResponse.SC_FORBIDDEN);
      }
  }
  
  /**
   * Copies a listed file from a "resources" folder beside this class on the classpath into the
   * response body.
   */
  private void serveResource(HttpServletResponse response, String paramValue)
          throws ServletException, IOException
  {
      InputStream in = null;
      OutputStream out = null;

      try {
          out = response.getOutputStream();
          in = getClass().getResourceAsStream("resources/" + paramValue);
          // The output stream is already open at this point; the finally block still closes it
          // when this exception is thrown.
          if (in == null) {
              throw new ServletException("Resource not " + paramValue + " found");
          }

          //Set caching
          response.addHeader("Cache-Control", "max-age=86400"); //24 hours

          // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
          byte[] buf = new byte[1024];
          int count;

          while ((count = in.read(buf)) >= 0) {
              out.write(buf, 0, count);
          }
          in.close();
          out.close();
      }
      finally {
          // The finally block closes whichever streams were opened, on success and on any
          // exception during lookup or copy.
          if (in != null) {
              in.close();
          }
          if (out != null) {
              out.close();
          }
      }
  }
  
  /**
   * Prints out a test page about the deployed portlet and returns some basic 
   * links to invoke other services
   */
  private void renderTestPage(ServletContext context, HttpServletRequest request, HttpServletResponse response)
          throws IOException
  {
      // The content type is set before getWriter, so the writer encodes in UTF-8.
      response.setContentType(CONTENT_TYPE);

      PrintWriter out = response.getWriter();

      out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">");
        out.println("<html>");
        out.println("<head>");
        out.println("<meta http-equiv=\"Content-type\" content=\"text/html;charset=UTF-8\">");

        // Assets are fetched back through this same handler via the resource parameter, relative
        // to the "info" path. Each name used must be in ALLOWED_RESOURCES.
        out.println("<link href=\"info?resource=publichtml.css\" type=\"text/css\" rel=\"stylesheet\">");
        // The run links written later by printRunLinks call ServletLinkManager.INSTANCE, so this
        // script goes in the head before any portlet is listed.
        out.println("<script src=\"info?resource=ServletLinkManager.js\"></script>");

        out.println("<title>WSRP Test Page</title>");
        out.println("</head>");
        out.println("<body>");
        
        //Branding
        out.println("<table class=\"bottomborder\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" style=\"background-color: rgb(13, 73, 136);\" summary=\"\"><tr>");
        out.println("<td valign=\"top\" style=\"background-color: white;\">");
        out.println("<img src=\"info?resource=oracle_logo.png\" alt=\"Oracle\">");
        out.println("</td>");
        out.println("<td valign=\"top\" style=\"background-color: white;\">");
        out.println("<span class=\"appname\">WebCenter Portal : Portlets</span>");
        out.println("</td>");
        out.println("<td valign=\"top\">");
        out.println("<img src=\"info?resource=gradient-white-none.png\" alt=\"\" style=\"display: block; height: 2.5em; width: 100%; max-width: 100%;\">");
        out.println("</td></tr></table>");
        
        // Main content is a narrow spacer column followed by one cell holding every section.
        out.println("<table width=\"100%\" border=\"0\"><tr>");
        out.println("<td style=\"width:5%\"> </td>");
        out.println("<td>");
        out.println("<span class=\"header\" style=\"white-space: nowrap;\">WSRP Producer Test Page</span>");
        
        out.println("<br>");
        
        out.println("<h2>Your WSRP Producer Contains the Following Portlets:</h2>"); 
       
        // The portlet and configuration sections catch their own exceptions and print them inline,
        // so a failure there does not stop the later sections.
        printPortletInfo(context, request, out);
        
        out.println("<h2>Container Configuration</h2>");
        
        printPreferenceStoreInfo(out, context);
        
        out.println("<h2>Container Version</h2>");
        
        printWSRPContainerVersion(out);
        
        out.println("<h2>WSDL URLs</h2>");

        // Relative links to the two WSRP endpoint WSDLs and the SOAP monitor.
        out.println("<a href=\"portlets/wsrp1?WSDL\">WSRP v1 WSDL</a>");    
        out.println("<br>");
        out.println("<a href=\"portlets/wsrp2?WSDL\">WSRP v2 WSDL</a>");

        out.println("<h2>SOAP Monitor</h2>");

        out.println("<a href= \"monitor\">SOAP Monitor</a>");
                
        out.println("</td></tr>");
        out.println("</table>");
        out.println("</body></html>");
        // Closing the writer ends the page; nothing may be written after this.
        out.close();
  }

    /**
     * Writes one line of text such as "Implementation version: X, Label: Y". The version comes
     * from this package and the label from the manifest of the jar this class was loaded from.
     */
    private void printWSRPContainerVersion(PrintWriter out)
    {
        Package wsrpcontainer = Package.getPackage("oracle.portlet.producer.container");
        // The version is the package's Implementation-Version manifest attribute, or null when the
        // attribute is absent.
        String implVer = wsrpcontainer.getImplementationVersion();

        if (wsrpcontainer != null && implVer != null) {
            out.println("Implementation version: " + implVer);
        }
        else {
            out.println("Implementation version: <unknown>");
        }

        String implLabel = null;

        // Opens the code source location as a jar to read its main manifest attributes. If that
        // location cannot be opened as a jar, the IOException is swallowed and the label prints as
        // unknown. try-with-resources closes the jar.
        try (JarFile jarFile = new JarFile(new File(this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile()))) {
            Manifest manifest = jarFile.getManifest();

            implLabel = manifest.getMainAttributes().getValue("Implementation-Label");
        }
        catch (IOException ignore) {
        }

        // println only breaks the HTML source, so the label still renders on the same visible line
        // as the version.
        if (implLabel != null) {
            out.println(", Label: " + implLabel);
        }
        else {
            out.println(", Label: unknown");
        }
    }

  /**
   * Lists each published portlet this request is allowed to see, with its minimum WSRP version and
   * any run links.
   */
  private void printPortletInfo(ServletContext context, HttpServletRequest request, PrintWriter out)
  {
      List<PortletDescriptor> offeredPortlets;

      try {        
          // Descriptors are looked up by this context's web application name.
          offeredPortlets = 
                  PortletRepository.getInstance().getPortletDescriptors(ServerAdapter.getWebAppName(context));

          AuthorizationServiceAdapter authAdapter = 
              AuthorizationServiceAdapter.Factory.getAdapter();
          // Only the list object passed here is read afterwards, so filtering takes effect only
          // through changes made to that list.
          authAdapter.filterPortletDescriptions(request, offeredPortlets);

          // An empty list prints nothing, not even the column header.
          if(offeredPortlets.size()>0)
          {
              out.println("<b>Portlet Name (Minimum WSRP Version)</b>");

              out.println("<ul>");
              for(PortletDescriptor portlet : offeredPortlets)
              {
                  //print out the portlet display name and the minimum WSRP version
                  if (portlet.getPublishInServiceDescription()) {
                      // Portlets not published in the service description are skipped entirely.
                      String portletName = portlet.getDisplayName().getValue();
                      out.print("<li>" + portletName + " ");
                      int portletMinimumVersion = portlet.getMinimumWsrpVersion();
                      // The version is shown as "N.0", so a minimum of 2 prints " (2.0)".
                      out.println(" (" + portletMinimumVersion + ".0)");
                      
                      printRunLinks(out, portlet, context);     
                      out.println("</li>");
                  }
              }
              out.println("</ul>");
          }
      }
      catch(Exception e) {
          // Any exception here, from the lookup or the adapter, prints its stack trace inline.
          // List items already written stay on the page.
          out.println("<b>Error: Failed to fetch portlet = information</b>");
          out.println("<pre>");
          e.printStackTrace(out);
          out.println("</pre>");
      }
  }
  
   /**
    * Writes a bold label with the entry value, then a second row of explanatory text. When info is
    * null, that text comes from getSourceString.
    */
   private void printPreferenceStoreRow(PrintWriter out, String label, EnvEntry entry, String info ){
    
        if (info == null) {
            info = getSourceString(entry);
        }
    
        out.println("<tr><td><b>");
        out.println(label+":");
        out.println("</b>");
        
        // Only the persistent store row whose value is exactly "Consumer" gets the value wrapped
        // in a green span.
        boolean persistentStore = entry.getName().equals(EnvEntry.PERSISTENT_STORE.getName());
        // The entry value is compared directly, so it must not be null.
        boolean pStoreConsumer = entry.getValue().equals("Consumer");
        if ( persistentStore && pStoreConsumer ){
            out.println("<span style='color: Green;'>");
        }
        out.print(entry.getValue());
        if ( persistentStore && pStoreConsumer ){
            out.println("</span>");
        }
        out.println("</td></tr><tr><td><span class='info'>");
        out.print(info);
        out.println("</span></td></tr><tr><td></td></tr>");
    }
    
    /**
     * Chooses the explanation from whether the entry fell back to a default or was set through its
     * environment entry.
     */
    private String getSourceString(EnvEntry entry)
    {
        if (entry.isDefaulted()) {
            //Default by us!
            return "Using default value. To change it, specify the following environment entry " + entry.getName();
        }
        else {
            //Set through the environment entry
            return "Value obtained from environment entry " + entry.getName();
        }    
    }
  
  /**
   * Writes the configuration table. The store type row always comes first, then a File or Database
   * specific row, then the cache row only for those two store types.
   */
  private void printPreferenceStoreInfo(PrintWriter out, ServletContext context)
  {
      try {
          out.println("<table border='0'>");
                  
          EnvEntry persistentStore = EnvEntry.lookup(EnvEntry.PERSISTENT_STORE);
          printPreferenceStoreRow(out, STORE_TYPE_LABEL, persistentStore, null);
          
          // The comparisons are exact and case-sensitive. Any other value, such as "Consumer",
          // prints only the store type row.
          boolean DBPersistence = "Database".equals(persistentStore.getValue());
          boolean FilePersistence = "File".equals(persistentStore.getValue());
          
          if (FilePersistence) {
              EnvEntry fileStoreRoot = EnvEntry.lookup(EnvEntry.FILE_STORE_ROOT);
              String info = checkFileStoreRootEntry(fileStoreRoot);
              printPreferenceStoreRow(out, FILE_ROOT_LABEL, fileStoreRoot, info);
             
          }
          else if (DBPersistence) {
              EnvEntry dataSourceName = EnvEntry.lookup(EnvEntry.DATA_SOURCE_NAME);
              String info = checkDataSourceNameEntry(dataSourceName);
              printPreferenceStoreRow(out, DATA_SOURCE_LABEL, dataSourceName, info);
          }
          // For the cache row, info is set only when caching is on and no display name exists.
          // When it stays null, the row shows the default-or-environment text instead.
          if ( DBPersistence || FilePersistence ){
              EnvEntry enableCacheEntry = EnvEntry.lookup(EnvEntry.ENABLE_JAVA_OBJECT_CACHE);
              String info = null;
              // Boolean.valueOf yields true only for "true" in any case; null or any other text
              // gives false.
              boolean enableCache = Boolean.valueOf(enableCacheEntry.getValue());
              if (enableCache) {
                  info = checkApplicationNamePresent(context);
              }
              printPreferenceStoreRow(out, ENABLE_CACHE_LABEL, enableCacheEntry, info);
          }
            
          out.println("</table>");
            
      }
      catch(Exception e) {
          out.println("<b>Error: Failed to fetch preference store information</b>");
          out.println("<pre>");
          e.printStackTrace(out);
          out.println("</pre>");
      }           

  }
  
  /**
   * Checks the file store root by resolving it and building a FileDataLoader on it. On success it
   * returns the source text and replaces the entry value with the canonical path, so the row shows
   * the resolved absolute location.
   */
  private String checkFileStoreRootEntry(EnvEntry entry)
  {
      String info = null;
      
      try {
                    
          File f = FileDataLoader.resolvePath(entry.getValue());
          
          //Check that a loader can be created for the path
          new FileDataLoader(f);
          
          info = getSourceString(entry);
          
          //Set the root to the current path
          entry.setValue(f.getCanonicalPath());
      }
      catch(IOException e)
      {
          // On an IOException the message becomes red error text and the entry keeps its
          // unresolved value.
          info = "<span class='error'>Error:</span> " + e.getMessage();
      }
      
      return info;
  }
  
  /**
   * Returns error text when the context has no display name. Otherwise it returns null, so the
   * caller falls back to the source text.
   */
  private String checkApplicationNamePresent(ServletContext context)
  {
      String info = null;
      //Get the display-name
      String displayName = context.getServletContextName();
      
      if (displayName == null) {
          info = "<span class='error'>Error:</span> Java Object Cache support will be disabled because no &lt;display-name&gt; is specified for this portlet application in web.xml";
      }
      
      return info;
  }
  
  
  /**
   * Builds a DatabaseDataLoader for the configured name and compares the datasource name it
   * reports against the configured one.
   */
  private String checkDataSourceNameEntry(EnvEntry entry)
  {
      String info = null;
      
      try {                
          DatabaseDataLoader ddl = new DatabaseDataLoader(entry.getValue(), true);
          
          String dsName = ddl.getDatasourceName();
          
          // If the names match, the configured source is in use. If the reported name is the
          // portal repository datasource, a fallback note is returned. Any other reported name
          // leaves info null, so the row shows the plain source text.
          if (entry.getValue().equals(dsName)) {
              info = getSourceString(entry);
          }
          else if ("jdbc/repository/portletPrefs".equals(dsName)) {
              
              info = (entry.isDefaulted() ? 
                      "Default datasource" :
                      "Datasource specified by environment entry " + entry.getName()) + " (" + entry.getValue() + ") not found. Using Portal repository datasource.";
              // The entry is updated so the row displays the datasource actually in use rather
              // than the configured one.
              entry.setValue("jdbc/repository/portletPrefs");
          }
      }
      catch(IOException e)
      {
          info = "<span class='error'>Error:</span> " + e.getMessage();
      }
      
      return info;
  }
  
  /**
   * Writes run links only for portlets whose init parameters name a faces default view. Other
   * portlets get no links.
   */
  private void printRunLinks(PrintWriter out, PortletDescriptor portlet, ServletContext context)
  {
      String portletId = portlet.getPortletHandle();
      String bridgeViewId = (String)portlet.getInitParameters().get("javax.portlet.faces.defaultViewId.view");
      
      if (bridgeViewId != null) {
          // A view of "/home.xhtml" or "home.xhtml" both give the servlet path "faces/home.xhtml".
          String sep = bridgeViewId.startsWith("/") ? "" : "/";
          String servletPath = "faces" + sep + bridgeViewId;          
                    
          out.print("Test pages: ");
          
           List<SharedParameterDescriptor> paramList = portlet.getSharedParameters();
          
          // With shared parameters, the links run through script calls keyed by portlet handle so
          // the form values can be used. Without them, a plain link opens the servlet path in a
          // new window.
          if (paramList.size() > 0) {
              //We need to print a javascript function that calls for
              //the parameter form
              
              //Print out the Javascript link manager functions after we ensure
              //the link manager object is initialized with the specified servletPath
              out.println("<script>ServletLinkManager.INSTANCE.setPath(\"" + portletId + "\", \"" + servletPath + "\");</script>");
              out.print(" <a id=\"" + portletId + "_showParamLink\" href=\"#\" onclick=\"ServletLinkManager.INSTANCE.showParamForm('" + portletId + "'); return false;\">show parameters</a>  ");
              out.print(" | <a href=\"#\" onclick=\"ServletLinkManager.INSTANCE.navigateToServlet('" + portletId + "'); return false;\">run as servlet</a>  ");
              
              //Load parameter map and pre-populate parameters with default values if any are specified
              if (mPortletParameterMap == null) {
                  // Loaded once from the WEB-INF properties file and kept for later portlets.
                  mPortletParameterMap = ParameterMapper.loadParameterMap(context,"/WEB-INF/portlet_producer_parameter_map.properties");
              }

              Map defaultValuesMap = null;
              if(mPortletParameterMap!=null) {
                  defaultValuesMap = (Map)mPortletParameterMap.get(portletId);
              }
              // The form is written even without defaults; its fields then start empty.
              printParameterForm(out, portlet, defaultValuesMap);
          }
          else {
              out.print("<a href=\"" + servletPath + "\" target=\"_blank\">run as servlet</a>");
          }
      }
  }
  
  /**
   * Writes a hidden form for each portlet, with one text field and one checkbox per shared
   * parameter. Element ids are derived from the handle so the script calls can find them.
   */
  private void printParameterForm(PrintWriter out, PortletDescriptor portlet, Map defaultValuesMap)
  {
      String portletId = portlet.getPortletHandle();
      out.println("<div id=\"" + portletId + "_paramDiv\" style=\"display: none;\">");
      out.println("<form id=\"" + portletId + "_paramForm\">");
      out.println("<ul>");
      
      for(SharedParameterDescriptor param : portlet.getSharedParameters())
      {
          String paramName = param.getQName().getLocalPart();
          String paramValue = null;
          if(defaultValuesMap!=null)  {
          	paramValue = (String)defaultValuesMap.get(paramName);
          }
          // A parameter with a default gets its value filled in and its checkbox checked. Without
          // a default, both start empty and unchecked.
          String valueStr =  paramValue != null ? "value=\"" + escapeForHTMLAttr(paramValue) + "\"" : "";
          String checked = paramValue != null ? "checked" : "";
          
          // Pairs each field with a checkbox, so "region" gets "region_notnull". Editing the text
          // ticks the box, and unticking it clears the text.
          String checkboxName = paramName + "_notnull";
          out.println("<li>");
          out.print(paramName + " <input type=\"text\" size=\"50\" name=\"" + paramName + "\"" + valueStr + " " + "onchange=\"this.form.elements['" + checkboxName + "'].checked=true;\">");
          out.print("<input type=\"checkbox\" name=\"" + checkboxName + "\" " + checked + " onchange=\"if (this.checked==false) {this.form.elements['" + paramName + "'].value = ''; }\">");
          out.println("</li>");
      }
      
      out.println("</ul>");
      out.println("</form>");
      out.println("</div>");
  }
  
  /**
   * Escapes text for a double-quoted HTML attribute. & goes first so the entities added later are
   * not escaped again; for example a"<b> becomes a&quot;&lt;b.
   */
  private String escapeForHTMLAttr(String original)
  {
      String escaped = original.replaceAll("&", "&amp;");
      escaped = escaped.replaceAll("<", "&lt;");
      escaped = escaped.replaceAll(">", "&gt;");
      // The Java literal is the regex \\, which matches a single backslash; each one becomes
      // &#92;.
      escaped = escaped.replaceAll("\\\\", "&#92;");
      escaped = escaped.replaceAll("\"", "&quot;");
      return escaped;
  }
}
