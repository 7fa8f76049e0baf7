/*
 * Wraps one non-null file and opens a new FileInputStream on it for each openStream call; toString
 * gives the file's absolute path.
 */
package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** Opens input streams on a file. */
public final class FileStreamSource
{
  private final File file;

  /**
   * Maps a null file to null, where the constructor's precondition would reject it.
   */
  public static FileStreamSource of( final File file )
  {
    return (file != null) ? new FileStreamSource( file) : null;
  }

  public FileStreamSource( final File file )
  {
    Preconditions.requireNonNull( file);
    this.file = file;
  }

  public final InputStream openStream()
         throws FileNotFoundException
  {
    return new FileInputStream( file);
  }

  // @Override
  public final String toString()
  {
    return file.getAbsolutePath();
  }
}
