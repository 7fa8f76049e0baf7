/*
 * Contract for registering a TextReceiver with a TagSet owner, plus a clear operation.
 */
package calmelio;

public interface ReceiverRegistry
{
    public void register(TagSet owner, TextReceiver events);

    public void clear();
}
