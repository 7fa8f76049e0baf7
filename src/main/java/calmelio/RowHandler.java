package calmelio;

/**
 * Acts on the selected row of a file list with the value an action computed for it.
 */
public interface RowHandler
{
    void setValue(WrappedResourceHolder row, String value);
}
