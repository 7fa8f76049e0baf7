/*
 * An item that can be told its position through setIndex and can supply a label for display.
 */
package calmelio;

public interface SelectionLabel {
	void setIndex(int i);

	String getLabel();
}
