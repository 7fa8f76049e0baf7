/*
 * Base for sources that return file lists, with a helper that collects every regular file under a
 * directory tree.
 */
package calmelio;

import java.io.File;
import java.util.List;

public abstract class FileSource
{
  public abstract List getFiles(boolean first, boolean second);

  protected static void collectFiles(File file, List list)
  {
    File files[];

    // listFiles gives null for a non-directory or an unreadable one, and that branch is then
    // silently skipped.
    if ((files = file.listFiles()) == null)
      return;

    for (int i = 0; i < files.length; i++)
    {
      File child = files[i];

      // Files are added, directories are walked recursively, and other entries are ignored.
      if (child.isFile())
        list.add(child);

      else if (child.isDirectory())
        collectFiles(child, list);
    }
  }
}
