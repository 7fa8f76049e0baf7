/*
 * Labeled subtype declaring no members of its own.
 */
package calmelio;

public interface PageMarker extends Labeled {
	
}
