package calmelio;

/**
 * {@code ErrorReportingTask} that works on objects mapped through a
 * {@code RevisionCache}.
 */
public abstract class TransformingSession extends ErrorReportingTask {

    /**
     * Null until configure is called. transformIn and transformOut return null until then, and
     * doWork and onSuccess need it set.
     */
    private RevisionCache cache;

    /**
     * Hook method where the actual work is performed.
     */
    protected abstract void onExecute(Persistable register) throws UserInputException;

    /**
     * Hook method called when the session has been configured.
     */
    protected abstract void onConfigured(Persistable hp);

    /**
     * Subclass constructor.
     */
    protected TransformingSession(final ErrorDisplay errorDisplay) {
        super(errorDisplay);
    }

    @Override
    protected final void doWork() throws UserInputException {
        // perform nested operation
        final Persistable register = cache.getResult();
        // onExecute receives the cache result, not the object passed to configure.
        onExecute(register);
    }

    /**
     * The cache is cleaned up before the base class restores its state.
     */
    @Override
    protected final void onSuccess() {
        // dispose cache
        cache.commit();

        // restore other state
        super.onSuccess();
    }

    /**
     * Configures the session with the specified object and codec and notifies
     * the subclass.
     */
    public final void configure(final Persistable register, final ObjectNameCodec registerManager) {
        Preconditions.requireNonNull(register);
        Preconditions.requireNonNull(registerManager);

        // create cache
        cache = new RevisionCache(register, registerManager);

        // notify operation
        onConfigured(cache.getResult());
    }

    /**
     * Maps the specified object through the cache, or returns {@code null} if
     * the session is not configured.
     */
    protected final Persistable transformIn(final Persistable object) {
        if (cache == null) {
            return null;
        }
        return cache.findKey(object);
    }

    /**
     * Maps the specified object back through the cache, or returns
     * {@code null} if the session is not configured.
     */
    protected final Persistable transformOut(final Persistable object) {
        if (cache == null) {
            return null;
        }
        // Maps in the reverse direction to transformIn.
        return cache.getCopy(object);
    }

}
