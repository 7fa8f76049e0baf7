package calmelio;

/**
 * An event forwarder that repeats all notifications.
 */
final class EventForwarder implements ResultCallback
{
    private FileMonitor owner;

    EventForwarder(FileMonitor owner)
    {
        this.owner = owner;
    }


// Listener methods

    public final void handle(FileEvent event)
    {
        // Every event is passed unchanged to the owner's listeners.
        FileMonitor.notifyListeners(this.owner, event);
    }
}
