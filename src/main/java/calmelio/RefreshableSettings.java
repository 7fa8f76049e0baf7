package calmelio;

/**
 * Extension of {@code ObjectCloner} which additionally registers every cloned
 * instance in a {@code KeyWrappingMap}.
 *
 */
public final class RefreshableSettings extends ObjectCloner {
    private final KeyWrappingMap listener;

    /**
     * Creates the cloner and initializes it through a call to {@code initialize()}.
     *
     * @param prototype the object from which object instances can be derived from.
     * @param listener the map in which cloned instances are registered.
     * @param purger the codec passed to the parent class.
     */
    public RefreshableSettings(Persistable prototype, KeyWrappingMap listener, ObjectNameCodec purger) {
        super(prototype, purger);
        this.listener = listener;

        // The public constructor initializes itself. Children made by newChild call initialize
        // only after construction.
        initialize();
    }

    private RefreshableSettings(Persistable prototype, ModeFilter secondary, KeyWrappingMap keeper, WriteOnceGuard lease, ObjectNameCodec purger, KeyWrappingMap listener) {
        super(prototype, secondary, keeper, lease, purger);

        Preconditions.requireNonNull(listener);

        this.listener = listener;
    }

    /**
     * Children share this cloner's instantiator, references, registry, transformer and listener
     * map, so their clones are registered in the same map.
     */
    protected final Object newChild(Persistable supplier) {
        RefreshableSettings result;

        result = new RefreshableSettings(supplier, getInstantiator(), getReferences(), getRegistry(), getTransformer(), listener);
        result.initialize();

        return result;
    }

    protected final Persistable cloneInstance() throws CvsException4 {
        // Each clone is mapped to its source in the listener map.
        final Persistable cached = super.cloneInstance();
        listener.put(cached, getSource());

        return cached;
    }
}
