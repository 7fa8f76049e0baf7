package calmelio;

public interface Labeled {
    // Forces the static setup to run when this interface is loaded.
    boolean initialized = initialize();

    /**
     * Always returns true; it runs once when the interface is initialized.
     */
    static boolean initialize() {
        new ByNameComparator();
        return true;
    }

    String getLabel();
}
