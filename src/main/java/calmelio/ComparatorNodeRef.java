/*
 * Tree leaf that joins a DirectoryNode with a RecompareState and a ReportCache, all checked
 * non-null in the constructor. The label is the state's revision name and the value is the node
 * itself. Every getChildren call builds a new list with RevisionWrapper.wrapAll from the state and
 * the filter.
 */
package calmelio;

import java.util.List;

/**
 * Wrapper reference for client objects.
 */
public final class ComparatorNodeRef implements TreeLeafEntry
{
    private final DirectoryNode node;
    private final RecompareState source;
    private final ReportCache filter;

    public ComparatorNodeRef(DirectoryNode node, RecompareState source, ReportCache filter)
    {
        Preconditions.requireNonNull(node);
        Preconditions.requireNonNull(source);
        Preconditions.requireNonNull(filter);

        this.node = node;
        this.source = source;
        this.filter = filter;
    }

    public final String getLabel()
    {
        return this.source.getRevisionName();
    }

    public final DirectoryNode getNode()
    {
        return node;
    }

    public final List getChildren()
    {
        return RevisionWrapper.wrapAll(source, filter);
    }

    public final RecompareState getSource()
    {
        return this.source;
    }

    public final Object getValue()
    {
        return node;
    }
}
