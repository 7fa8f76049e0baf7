package calmelio;

public interface Refreshable3 extends StreamWrapper {
    /**
     * Adds a no-argument refresh hook to the stream wrapper contract.
     */
    void refresh();
}
