package oracle.portlet.producer.container;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * One of the container's environment entries, read from JNDI
 * <code>java:comp/env</code>, with the default that applies when it is not set.
 */
public class EnvEntry
{
  public static final EnvEntry PERSISTENT_STORE =
    new EnvEntry("oracle/portal/wsrp/server/persistentStore", "File", true);
  public static final EnvEntry FILE_STORE_ROOT =
    new EnvEntry("oracle/portal/wsrp/server/fileStoreRoot", "portletdata", true);
  public static final EnvEntry DATA_SOURCE_NAME =
    new EnvEntry("oracle/portal/wsrp/server/dataSourceName", "jdbc/portletPrefs", true);
  public static final EnvEntry ENABLE_JAVA_OBJECT_CACHE =
    new EnvEntry("oracle/portal/wsrp/server/enableJavaObjectCache", "true", true);

  private final String mName;
  private String mValue;
  private final boolean mDefaulted;

  private EnvEntry(String name, String value, boolean defaulted)
  {
    mName = name;
    mValue = value;
    mDefaulted = defaulted;
  }

  /**
   * Returns a new entry holding the value bound under
   * <code>java:comp/env/</code> and the entry's name, or the entry's default
   * where nothing is bound.
   */
  public static EnvEntry lookup(EnvEntry entry)
  {
    Object value = null;
    try {
      value = new InitialContext().lookup("java:comp/env/" + entry.getName());
    }
    catch (NamingException e) {
      // Not bound: the default applies
    }

    if (value == null) {
      return new EnvEntry(entry.getName(), entry.getValue(), true);
    }
    return new EnvEntry(entry.getName(), value.toString(), false);
  }

  public String getName()
  {
    return mName;
  }

  public String getValue()
  {
    return mValue;
  }

  public void setValue(String value)
  {
    mValue = value;
  }

  public boolean isDefaulted()
  {
    return mDefaulted;
  }
}
