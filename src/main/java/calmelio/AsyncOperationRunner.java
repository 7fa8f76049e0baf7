package calmelio;

/**
 * Unlocks a password store on the event thread for a caller on another thread. A cancelled
 * prompt is kept in the store as its error, for the waiting caller to rethrow.
 */
final class AsyncOperationRunner implements Runnable {
    private final PasswordStore2 store;
    private final ErrorDisplay errorDisplay;
    private final ResultHandler3 context;

    AsyncOperationRunner(PasswordStore2 store, ErrorDisplay errorDisplay, ResultHandler3 context) {
        this.store = store;
        this.errorDisplay = errorDisplay;
        this.context = context;
    }

    public final void run() {
        // An error of an earlier attempt must not fail this one.
        PasswordStore2.setError(store, null);
        try {
            PasswordStore2.unlockFor(store, errorDisplay, context);
        } catch (PasswordStoreCancelledException e) {
            PasswordStore2.setError(store, e);
        }
    }
}
