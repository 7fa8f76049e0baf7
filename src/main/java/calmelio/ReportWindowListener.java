/*
 * Callbacks for a ColumnSelectTable change and for closing.
 */
package calmelio;

/**
 * Callback interface.
 */
public interface ReportWindowListener
{
    void onChange(ColumnSelectTable operation);

    void onClose();
}
