/*
 * Abstract list item that carries a required DiffBlockStatus descriptor, fixed at construction;
 * toString gives an identity tag instead of describing the contents.
 */
package calmelio;

public abstract class ResourceNode extends ListedItem
{
    private final DiffBlockStatus descriptor;

    public ResourceNode(OrderedNodeList owner, DiffBlockStatus descriptor)
    {
        super(owner);
        Preconditions.requireNonNull(descriptor);
        this.descriptor = descriptor;
    }

    public final String toString()
    {
        return DebugStrings.identityTag(this);
    }

    public final DiffBlockStatus getDescriptor()
    {
        return descriptor;
    }
}
