package oracle.portlet.producer.container.persistence.storage;

import java.io.IOException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Loads the container's persistent data from the database behind a JNDI
 * data source.
 */
public class DatabaseDataLoader
{
  private static final String REPOSITORY_DATA_SOURCE = "jdbc/repository/portletPrefs";

  private final String mDatasourceName;

  /**
   * Finds the named data source in JNDI; when there is none and
   * <code>fallBack</code> is true, the Portal repository data source.
   *
   * @throws IOException when no data source is found
   */
  public DatabaseDataLoader(String dataSourceName, boolean fallBack)
    throws IOException
  {
    if (findDataSource(dataSourceName) != null) {
      mDatasourceName = dataSourceName;
    }
    else if (fallBack && findDataSource(REPOSITORY_DATA_SOURCE) != null) {
      mDatasourceName = REPOSITORY_DATA_SOURCE;
    }
    else {
      throw new IOException("No data source found under the name " + dataSourceName);
    }
  }

  public String getDatasourceName()
  {
    return mDatasourceName;
  }

  /**
   * Looks the data source up under <code>java:comp/env/</code>, then under
   * its plain name.
   */
  private static DataSource findDataSource(String name)
  {
    String[] jndiNames = { "java:comp/env/" + name, name };
    for (int i = 0; i < jndiNames.length; i++) {
      try {
        Object found = new InitialContext().lookup(jndiNames[i]);
        if (found instanceof DataSource) {
          return (DataSource)found;
        }
      }
      catch (NamingException e) {
        // Not bound under that name
      }
    }
    return null;
  }
}
