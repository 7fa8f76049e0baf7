/*
 * One side of a comparison: its file, its path, whether it is valid, and whether it is a
 * directory.
 */
package calmelio;

import java.io.File;

public interface CompareFileSource {
  public File getFile();

  public String getPath();

  public boolean isValid();

  public boolean isDirectory();
}
