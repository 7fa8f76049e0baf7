package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

/**
 * A container layout service which preserves the padding but stacks all
 * components.
 *
 */
final class SingleVisibleLayout
        implements LayoutManager2 {

    public SingleVisibleLayout() {
        EdtUtils.assertEventThread();
    }


    /**
     * Adds the specified component to the layout.
     * @param name the component name
     * @param comp the component to be added
     */
    public void addLayoutComponent(String name, Component comp) {
        // Container adds the component to its parent before calling here, so a count of 1 means
        // this is the first child. That child is shown and every later one is hidden.
        EdtUtils.assertEventThread();
        if (name != null) {
            comp.setName(name);
        }
        // Show initial component.
        comp.setVisible(comp.getParent().getComponentCount() == 1);
    }


    /**
     * Removes the specified component from the layout.
     * @param comp the component to be removed
     */
    public void removeLayoutComponent(Component comp) {
        EdtUtils.assertEventThread();

        // When a visible component is removed, the parent's first other component is made visible.
        if (comp.isVisible()) {
            Container p = comp.getParent();
            for (Component c : p.getComponents()) {
                if (c != comp) {
                    c.setVisible(true);
                    break;
                }
            }
        }
    }


    /**
     * Returns the preferred dimensions for this layout, according to the
     * widgets within the current page.
     * @param parent the component to be laid out
     *
     * @see #minimumLayoutSize
     */
    public Dimension preferredLayoutSize(Container parent) {
        EdtUtils.assertEventThread();
        Insets insets = parent.getInsets();
        // Insets are added to the children's sizes. For example,
        // insets of 4+4 and a 100-pixel child give 108.
        int w = insets.left + insets.right;
        int h = insets.top + insets.bottom;

        for (Component c : parent.getComponents()) {
            Dimension d = c.getPreferredSize();
            if (d.width + insets.left + insets.right > w) w = d.width + insets.left + insets.right;
            if (d.height + insets.top + insets.bottom > h) h = d.height + insets.top + insets.bottom;
        }

        return new Dimension(w, h);
    }


    /**
     * Returns the minimum dimensions for this layout, according to the
     * widgets within the current page.
     * @param parent the component to be laid out
     * @see #preferredLayoutSize
     */
    public Dimension minimumLayoutSize(Container parent) {
        EdtUtils.assertEventThread();

        Insets insets = parent.getInsets();
        int w = insets.left + insets.right;
        int h = insets.top + insets.bottom;

        for (Component c : parent.getComponents()) {
            Dimension d = c.getMinimumSize();
            if (d.width + insets.left + insets.right > w) w = d.width + insets.left + insets.right;
            if (d.height + insets.top + insets.bottom > h) h = d.height + insets.top + insets.bottom;
        }

        return new Dimension(w, h);
    }


    /**
     * Lays out the specified container.
     * @param parent the component to be laid out
     */
    public void layoutContainer(Container parent) {
        EdtUtils.assertEventThread();

        Insets insets = parent.getInsets();
        Rectangle bounds = parent.getBounds();
        int x = insets.left;
        int y = insets.top;
        // Every child gets the same bounds inside the insets. Which one shows depends only on
        // visibility.
        int w = bounds.width - (x + insets.right);
        int h = bounds.height - (y + insets.bottom);

        for (Component c : parent.getComponents()) {
            c.setBounds(x, y, w, h);
        }
    }


    /**
     * Adds the specified component to the layout.
     */
    public void addLayoutComponent(Component comp, Object constraints) {
        // Same rule as the named variant: only the first added child starts visible.
        EdtUtils.assertEventThread();
        // Show initial component.
        comp.setVisible(comp.getParent().getComponentCount() == 1);
    }


    /**
     * Calculates the maximum size dimensions for the specified container.
     */
    public Dimension maximumLayoutSize(Container target) {
        // Returns the preferred size, so the container never grows past it through this layout.
        return preferredLayoutSize(target);
    }


    /**
     * Returns the alignment along the x axis.
     */
    public float getLayoutAlignmentX(Container target) {
        return 0;
    }


    /**
     * Returns the alignment along the y axis.
     */
    public float getLayoutAlignmentY(Container target) {
        return 0;
    }


    /**
     * Invalidates any cached layout information.
     */
    public void invalidateLayout(Container target) {
        EdtUtils.assertEventThread();
    }
}
