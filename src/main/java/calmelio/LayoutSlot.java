/*
 * Holds one column or row of a layout: a fixed size, a stretch mode and the components placed in
 * it. A slot with an owner registers with it on construction and invalidates the owner's combined
 * list on every add or remove; a slot without an owner answers getAllComponents from its own list.
 */
package calmelio;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A column or row of a layout group with a size, a stretch mode
 * and the components placed in it.
 */
final class LayoutSlot
{
    private final int size;
    private final StretchMode stretch;
    private final LayoutGroup owner;
    private List components;

    /**
     * owner may be null; only stretch is required.
     */
    public LayoutSlot(int size, StretchMode stretch, LayoutGroup owner) {
        if (stretch == null)
            throw new NullPointerException("stretchValue must not be null");
        this.size = size;
        this.stretch = stretch;
        this.owner = owner;
        if (owner != null) {
            owner.addColumn(this);
        }
    }

    public final String toString() {
      return new StringBuffer()
    .append("size = ")
    .append(size)
    .append(", stretch = ")
    .append(stretch)
    .append(", components = ")
    .append(components).toString();
    }

    public final int getSize() {
        return size;
    }

    public final StretchMode getStretch() {
        return stretch;
    }

    /**
     * Returns the live list once a component was added, else the shared immutable empty list.
     */
    public final Collection getComponents() {
        if (components == null)
            return Collections.EMPTY_LIST;
        else
            return components;
    }

    public final Collection getAllComponents() {
        if (owner == null)
            return getComponents();
        else
            return owner.getAllComponents();
    }

    public final void addComponent(Component component) {
        if (components == null) {
            components = new ArrayList();
        }
        components.add(component);
        if (owner != null) {
            owner.invalidateCache();
        }
    }

    public final void removeComponent(Component component) {
        if (components != null) {
            components.remove(component);
        }
        // Invalidates even when nothing was removed.
        if (owner != null) {
            owner.invalidateCache();
        }
    }
}
