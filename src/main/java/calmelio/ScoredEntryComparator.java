package calmelio;

import java.util.Comparator;

/**
 * Comparator to sort scored entries according to their relevance in descending order.
 */
final class ScoredEntryComparator implements Comparator {
  /**
   * Parameters are named in reverse: the first argument is object2.
   */
  public final int compare(Object object2, Object object1) {
    SearchResult entry1 = (SearchResult) object1;
    SearchResult entry2 = (SearchResult) object2;
    // Relevance is compared negated, so higher relevance sorts first and 0.9 comes before 0.5.
    // Double.compareTo places NaN above every number, so NaN sorts first.
    int value;

    // Sort first by relevance.
    value = -(new Double(entry2.getRelevance()).compareTo(new Double(entry1.getRelevance())));
    // Equal relevance falls back to ascending name order, so "alpha" precedes "beta".
    if (value != 0) {
      return value;
    }

    // If the entries have the same score, sort by name.
    return entry2.getName().compareTo(entry1.getName());
  }
}
