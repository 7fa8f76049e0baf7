/*
 * Contract for a check step that can stop ongoing work by throwing DiffException.
 */
package calmelio;

public interface Checkable {
    void check() throws DiffException;
}
