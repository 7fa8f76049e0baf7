package calmelio;

import java.util.Comparator;

public final class ByNameComparator implements Comparator {

  /**
   * Compares two <code>Labeled</code> objects by their labels;
   * <code>null</code> is placed before any other element.
   * @param o1  first Labeled
   * @param o2  second Labeled
   * @return a negative value, zero or a positive value as o1 is placed before, equal to or after o2
   */
  public final int compare(final Object o1, final Object o2) {
    // Arguments that are not Labeled fail here with ClassCastException.
    final Labeled service1 = (Labeled)o1;
    final Labeled service2 = (Labeled)o2;

    if (service1 == null && service2 == null)
      return 0;
    else if (service1 == null)
      return -1;
    else if (service2 == null)
      return 1;

    // Two non-null elements are ordered by their labels' compareTo; a null label is not handled
    // here.
    return service1.getLabel().compareTo(service2.getLabel());
  }

}
