package oracle.portlet.producer.container.persistence.storage;

import java.io.File;
import java.io.IOException;

/**
 * Loads the container's persistent data from a folder of the file system.
 */
public class FileDataLoader
{
  /**
   * Creates a loader for the given root folder, creating the folder when it
   * is missing.
   *
   * @throws IOException when the root is not, or can't be made, a writable
   *         folder
   */
  public FileDataLoader(File root)
    throws IOException
  {
    if (!root.exists() && !root.mkdirs()) {
      throw new IOException("Cannot create the file store root " + root.getPath());
    }
    if (!root.isDirectory() || !root.canWrite()) {
      throw new IOException("The file store root " + root.getPath() + " is not a writable folder");
    }
  }

  /**
   * Returns the absolute file for a path; a relative path is taken from the
   * working directory.
   */
  public static File resolvePath(String path)
  {
    return new File(path).getAbsoluteFile();
  }
}
