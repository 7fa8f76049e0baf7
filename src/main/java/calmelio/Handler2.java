package calmelio;

/**
 * Callback that receives a single value.
 */
public interface Handler2
{
    void handle(Object value);
}
