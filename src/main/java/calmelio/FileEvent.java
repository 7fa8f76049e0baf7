/*
 * Immutable pair of a file and an integer event type, with toString giving "FileEvent: file:type".
 */
package calmelio;

import java.io.File;

public final class FileEvent
{
  private final File  file;
  private final int   type;

  public FileEvent(File file, int type)
  {
    super();
    this.file = file;
    this.type = type;
  }

  public String toString()
  {
    return "FileEvent: " + this.file + ":" + this.type;
  }

  public final File getFile()
  {
    return (this.file);
  }

  public final int getType()
  {
    return (this.type);
  }
}
