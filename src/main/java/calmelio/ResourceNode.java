package calmelio;

public abstract class ResourceNode extends ListedItem
{
    private final ChangeStatus2 descriptor;

    /**
     * descriptor is required and never changes.
     */
    public ResourceNode(OrderedNodeList owner, ChangeStatus2 descriptor)
    {
        super(owner);
        Preconditions.requireNonNull(descriptor);
        this.descriptor = descriptor;
    }

    /**
     * Prints an identity tag, not the descriptor.
     */
    public final String toString()
    {
        return DebugStrings.identityTag(this);
    }

    public final ChangeStatus2 getDescriptor()
    {
        return descriptor;
    }
}
