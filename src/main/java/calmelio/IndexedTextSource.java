/*
 * Supplies a label and a description text for each index n.
 */
package calmelio;

public interface IndexedTextSource {

  String getLabel(final int n);

  String getDescription(final int n);
}
