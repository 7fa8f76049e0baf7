/*
 * Converts an arbitrary value into its display string through one method.
 */
package calmelio;

public interface Formatter
{
    String format(Object value);
}
