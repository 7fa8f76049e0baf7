/*
 * Interface for objects that expose a text label through getLabel.
 */
package calmelio;

public interface Labelled {

	String getLabel();
}
