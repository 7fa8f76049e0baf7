package calmelio;

import java.util.Collections;
import java.util.Set;

/**
 * A wrapper for a set that can be named.
 */
final class NamedSet
{
    /**
     * Same as the two-argument constructor with a null name.
     */
    public static NamedSet unnamed( Set link )
    {
        return new NamedSet(link);
    }

    private final String name;
    private final Set members;

    /**
     * Create a NamedSet without a name.
     *
     * @param set the set for the new NamedSet.
     */
    private NamedSet( Set set )
    {
        this.name = null;
        this.members = set;
    }

    /**
     * Create a named set.
     *
     * @param name a name, may be <code>null</code> for unnamed.
     * @param link the set wrapped by this NamedSet.
     */
    public NamedSet( String name, Set link )
    {
        this.name    = name;
        this.members = link;
    }

    public final String getName()
    {
        return this.name;
    }

    public final Set getLinks()
    {
        // A read-only view, not a copy: changes to the wrapped set still show through.
        return Collections.unmodifiableSet( this.members );
    }
}
