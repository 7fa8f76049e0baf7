/*
 * Implements the AWT LayoutManager2 callbacks as a template: each public entry point takes the
 * tree lock of the component or container it is given and hands the work to one abstract hook.
 * Size queries and layout pass the hooks only the container's insets, plus its current size for
 * layout, so subclasses never see the Container itself. Maximum size is unbounded, both alignments
 * are 0, and the name-based add is rejected.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

@SuppressWarnings("HardCodedStringLiteral")
abstract class AbstractLayout
    implements LayoutManager2
{
    protected abstract void addLayoutComponentImpl(Component component, Object obj);

    protected abstract void removeLayoutComponentImpl(Component component);

    protected abstract Dimension preferredSizeImpl(Insets insets);

    protected abstract Dimension minimumSizeImpl(Insets insets);

    protected abstract void layoutImpl(Dimension dimension, Insets insets);

    public final void addLayoutComponent(final Component component, final Object obj)
    {
        // Holding the AWT tree lock keeps the hook's bookkeeping from running at the same time as
        // a layout pass or size query, which take the same lock.
        synchronized (component.getTreeLock())
        {
            addLayoutComponentImpl(component, obj);
        }
    }

    public final void removeLayoutComponent(final Component component)
    {
        synchronized (component.getTreeLock())
        {
            removeLayoutComponentImpl(component);
        }
    }

    public final Dimension preferredLayoutSize(final Container container)
    {
        final Dimension dimension;
        synchronized (container.getTreeLock())
        {
            dimension = preferredSizeImpl(container.getInsets());
        }
        return dimension;
    }

    public final Dimension minimumLayoutSize(final Container container)
    {
        final Dimension dimension;
        synchronized (container.getTreeLock())
        {
            dimension = minimumSizeImpl(container.getInsets());
        }
        return dimension;
    }

    public final void layoutContainer(final Container container)
    {
        synchronized (container.getTreeLock())
        {
            // Size and insets are read inside the lock so they match the component tree being laid
            // out.
            final Dimension dimension = container.getSize();
            final Insets insets = container.getInsets();
            layoutImpl(dimension, insets);
        }
    }


    public final Dimension maximumLayoutSize(final Container container)
    {
        // 0x7fffffff is Integer.MAX_VALUE, so the container may grow without limit in either
        // direction.
        return new Dimension(0x7fffffff, 0x7fffffff);
    }

    public final float getLayoutAlignmentX(final Container container)
    {
        return 0.0F;
    }

    public final float getLayoutAlignmentY(final Container container)
    {
        return 0.0F;
    }

    public final void addLayoutComponent(String name, Component component)
    {
        // Only the constraint-object form is supported; a caller using the String-name form gets
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
