package calmelio;

import java.util.List;

/**
 * Holds a value together with its child rows and a descriptor.
 */
final class TaggedEntries {

    // the value of this row descriptor
    private final Object object;

    // the list of children
    private final List children;

    // the descriptor
    private final MergeView descriptor;


    /**
     * Constructs a row descriptor for the value passed.
     *
     * @param   children        the list of child rows
     */
    public TaggedEntries(final Object value, final List children, final MergeView descriptor) {
        // assertions
        Preconditions.requireNonNull(value);
        // Value, descriptor and children must all be non-null.
        Preconditions.requireNonNull(descriptor);
        Preconditions.requireNonNull(children);

        // initialize fields
        this.object = value;
        this.descriptor = descriptor;
        // The list is stored as passed, and getChildren() returns that same list.
        this.children = children;
    }


    /**
     * Returns the value of this row descriptor.
     *
     * @return  the value of this row descriptor
     */
    public final Object getObject() {
        return this.object;
    }


    /**
     * Returns the list of child rows.
     *
     * @return  the list of child rows
     */
    public final List getChildren() {
        return this.children;
    }


    /**
     * Returns the descriptor.
     *
     * @return  the descriptor
     */
    public final MergeView getDescriptor() {
        return this.descriptor;
    }
}
