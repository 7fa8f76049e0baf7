package calmelio;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, ignoring case the way {@link CaseFolding} does.
 */
final class FileNameComparator implements Comparator {
  public final int compare(final Object o1, final Object o2) {
    return CaseFolding.compare(((File) o1).getName(), ((File) o2).getName());
  }
}
