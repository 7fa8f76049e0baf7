/*
 * Callback that receives one piece of text per call.
 */
package calmelio;

public interface TextReceiver
{
    void accept(String text);
}
