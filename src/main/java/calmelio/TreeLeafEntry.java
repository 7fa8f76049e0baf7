/*
 * Marker interface that adds no members to LabeledValue.
 */
package calmelio;

public interface TreeLeafEntry extends LabeledValue {
}
