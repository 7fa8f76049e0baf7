/*
 * Callback interface: implementations act on each object passed to handle.
 */
package calmelio;

public interface ValueHandler
{
    void handle(Object value);
}
