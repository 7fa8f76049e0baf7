/*
 * Supplies a FileSyncContext of items and accepts ChangeMatcher listeners.
 */
package calmelio;

public interface ItemSource {

    FileSyncContext getItems();

    void addListener(final ChangeMatcher p0);
}
