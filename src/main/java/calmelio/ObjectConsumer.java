/*
 * Callback interface whose single method receives any object.
 */
package calmelio;

public interface ObjectConsumer
{
    void accept(Object object);
}
