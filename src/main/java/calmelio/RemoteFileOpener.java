package calmelio;

import java.io.IOException;

/**
 * Opens files by name.
 */
public interface RemoteFileOpener {
  /**
   * Opens the given file.
   * @param name the file name
   * @throws IOException on failure to open the file
   */
  public StreamProvider openFile(String name, int flags, int type) throws IOException;
}
