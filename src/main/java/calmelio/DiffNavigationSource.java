/*
 * Filters listed items and builds a reveal target for a line pair.
 */
package calmelio;

public interface DiffNavigationSource extends ResourceProvider {
    boolean accepts(ListedItem item);

    RevealTarget createFor(LinePair entry);
}
