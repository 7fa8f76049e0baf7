package calmelio;

/**
 * Unlocks a password store on the event thread for a caller on another thread. A cancelled
 * prompt is kept in the store as its error, for the waiting caller to rethrow.
 */
final class AsyncOperationRunner implements Runnable {
    private final MasterPasswordStore store;
    private final ErrorDisplay errorDisplay;
    private final ResultHandler3 context;

    AsyncOperationRunner(MasterPasswordStore store, ErrorDisplay errorDisplay, ResultHandler3 context) {
        this.store = store;
        this.errorDisplay = errorDisplay;
        this.context = context;
    }

    public final void run() {
        // An error of an earlier attempt must not fail this one.
        MasterPasswordStore.setError(store, null);
        try {
            MasterPasswordStore.unlockFor(store, errorDisplay, context);
        } catch (PasswordStoreCancelledException e) {
            MasterPasswordStore.setError(store, e);
        }
    }
}
