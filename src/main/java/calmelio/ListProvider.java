package calmelio;

import java.util.List;

/**
 * Resolves entries by delegating to FilteredTreeListener.filterItems for its owner.
 */
final class ListProvider implements EntryResolver
{
    private FilteredTreeListener owner;
    
    /**
     * Instantiates a new list provider.
     * @param owner the owner
     */
    ListProvider(FilteredTreeListener owner)
    {
        this.owner = owner;
    }
    
    public final List resolve(IconFactory collector)
    {
        return FilteredTreeListener.filterItems(owner, collector);
    }
}
