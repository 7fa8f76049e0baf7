package calmelio;

import java.util.Comparator;

/**
 * Orders CVS entries by name, ignoring case the way {@link CaseFolding} does, so that they line
 * up with the files of a directory sorted by name.
 */
final class EntryComparator implements Comparator {
  public final int compare(final Object o1, final Object o2) {
    return CaseFolding.compare(((EntryLine) o1).getName(), ((EntryLine) o2).getName());
  }
}
