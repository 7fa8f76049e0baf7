/*
 * Gathers components from its slots and from directly added components into one list that is built
 * lazily and cached. Slots register themselves through addColumn when created with this group as
 * owner, and call invalidateCache whenever their components change, so the next getAllComponents
 * call rebuilds the list.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;

/**
 * Collects the columns and rows of a layout together with extra components.
 */
public final class LayoutGroup
{
    /**
     * Slots in registration order; their components come first in the combined list.
     */
    private final Collection columns = new ArrayList(4);
    private Collection extraComponents;
    private transient Collection cachedComponents;

    public final void addComponent(JComponent component)
    {
        Preconditions.requireNonNull(component);
        if (extraComponents == null)
            extraComponents = new LinkedList();
        extraComponents.add(component);
        // Drops the combined list so it is rebuilt with the new component at its end.
        this.cachedComponents = null;
    }

    /**
     * Returns the cached list itself, so callers see one list object until the next change.
     */
    final Collection getAllComponents() {
        if (cachedComponents == null) {
            cachedComponents = new ArrayList();
            for (Iterator i = columns.iterator(); i.hasNext();) {
                LayoutSlot column = (LayoutSlot)i.next();
                cachedComponents.addAll(column.getComponents());
            }
            if (extraComponents != null) {
                cachedComponents.addAll(extraComponents);
            }
        }
        return cachedComponents;
    }

    final void addColumn(LayoutSlot columnOrRow) {
        if (columnOrRow == null)
            throw new NullPointerException("columnOrRow must not be null");
        else
            columns.add(columnOrRow);
    }

    final void invalidateCache() {
        cachedComponents = null;
    }
}
