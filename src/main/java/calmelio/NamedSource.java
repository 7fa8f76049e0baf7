/*
 * Gives an item's name and its file status.
 */
package calmelio;

public interface NamedSource {

    String getName();

    FileFlag getStatus();

}
