package calmelio;

/**
 * Receives the log events of the protocol layer. isReady tells whether onSuccess messages are
 * wanted at all, so callers can skip building them.
 */
public interface EventSink
{
    boolean isReady();

    void onSuccess(Object message);

    void onUpdate(Object message);

    void onError(Object message, Throwable error);

    void onSkip(Object message);

    void onFailure(Object message, Throwable error);
}
