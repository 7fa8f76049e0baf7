package calmelio;

/**
 * Receives file events one at a time through handle.
 */
public interface ResultCallback
{
    /**
     * Handles the given event.
     * @param update The event to handle.
     */
    public abstract void handle(FileEvent update);
}
