/*
 * Singleton list of library directories, seeded when the class loads with the location of this
 * class's code: the parent directory when that location is a file such as a jar, otherwise the
 * location itself.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LibraryPaths
{
  private static final LibraryPaths INSTANCE = init();

  public static LibraryPaths getInstance() {
    return INSTANCE;
  }

  private final List paths = new ArrayList();

  private static LibraryPaths init()
  {
    // The lookup result is discarded; the call only runs before the instance is built.
    ProviderRegistry.lookup("q.libraryLoader");
    return new LibraryPaths();
  }

  private LibraryPaths()
  {
    final File classPath = ClassUtils.getClassFile(getClass());
    if(classPath != null)
    {
      if(classPath.isFile()) addPath(classPath.getParentFile());
      else addPath(classPath);
    }
  }

  public final void addPath(File path)
  {
    Preconditions.requireNonNull(path);
    paths.add(path);
  }
}
