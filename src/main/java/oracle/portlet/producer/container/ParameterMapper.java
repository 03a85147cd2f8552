/*
 * Reads a web-application resource of "portlet#param = value" lines into a two-level map, keyed
 * first by portlet name and then by parameter name. loadParameterMap casts the context to
 * ServletContext, opens the resource, passes the stream to readProperties and always closes it. An
 * IOException is logged at INFO and leaves the result null. A missing resource yields an empty
 * map.
 */
package oracle.portlet.producer.container;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

public class ParameterMapper
{
	private static final String CLASS_NAME = ParameterMapper.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	public static Map loadParameterMap(Object context, String resourceFile)
	{
		String METHOD = "loadParameterMap";
		 Map portletMap = null;
		// load parameter and their default value for each portlet in map
		InputStream is = null;
		try {
			ServletContext sc = (ServletContext)context;
			is = sc.getResourceAsStream(resourceFile);
		    portletMap = readProperties(is);
		} catch (IOException e) {
			LOGGER.log(Level.INFO, METHOD, e);
		} finally {
			try {
				if( is != null ) is.close();
			} catch (IOException e) {
				LOGGER.log(Level.INFO, METHOD, e);
			}
		}
		
		return portletMap;
	}
	
    // read properties and add to portletParameterMap
	private static Map readProperties(InputStream is) throws IOException  {
		String METHOD = "readProperties";
		Map portletMap = new LinkedHashMap();
		if(is == null) {  
			return portletMap;  
		}
		Scanner scanner= new Scanner(is);
		// Group 1 runs to the last '#' in the token, and the value keeps its leading spaces: "
		// myPortlet#color = red" gives portlet "myPortlet", param "color" and value " red".
		Pattern paramPattern = Pattern.compile("\\s*(\\S*)\\#(\\S*)\\s*=(.*)$");
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			// Only lines whose very first character is '#' are skipped. Lines that do not match
			// the pattern are dropped silently.
			if (line.matches("^#.*")) continue;
			Matcher matcher = paramPattern.matcher(line);
			if (matcher.matches()) {
				String portletName = matcher.group(1);
			    String param = matcher.group(2);
			    String value = matcher.group(3);
			    // The inner map is created the first time a portlet name appears. A repeated
			    // parameter overwrites its earlier value but keeps its first position.
			    Map paramMap = (Map)portletMap.get(portletName);
			    if(paramMap==null) {
			    	paramMap = new LinkedHashMap();
			    	portletMap.put(portletName, paramMap);
			    }
				paramMap.put(param, value);
				LOGGER.log(Level.FINE,METHOD + " add to portletName: " + portletName + " => "+ param + "=" + value);
			}

		}
		return portletMap;
	}
}
