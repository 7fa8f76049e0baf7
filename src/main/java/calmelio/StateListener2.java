package calmelio;

/**
 * Callback interface.
 */
public interface StateListener2
{
    /**
     * Receives the table whose state changed.
     */
    void onChange(ColumnSelectTable operation);

    void onClose();
}
