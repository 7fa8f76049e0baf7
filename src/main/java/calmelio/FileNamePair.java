/*
 * Immutable pairing of a File with a name string. Both parts are read through static accessors
 * that take the pair.
 */
package calmelio;

import java.io.File;

final class FileNamePair
{
  private final File file;
  private final String name;

  FileNamePair(File file, String name)
  {
    this.file = file;
    this.name = name;
  }

  static String getName(FileNamePair item)
  {
    return item.name;
  }

  static File getFile(FileNamePair item)
  {
    return item.file;
  }
}
