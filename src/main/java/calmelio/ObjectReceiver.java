/*
 * Callback that receives objects one at a time.
 */
package calmelio;

public interface ObjectReceiver
{
    void accept(Object obj);
}
