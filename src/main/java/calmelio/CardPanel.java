package calmelio;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Panel showing only one component at a time.
 */
public final class CardPanel extends JPanel
{
    private AbstractTreePage listener;

    public CardPanel()
    {
        super();

        setLayout(new SingleVisibleLayout());
        setFocusable(false);
    }

    /**
     * Return the visible component.
     *
     * @return the visible component.
     */
    public final Component getVisibleComponent()
    {
        // Returns the first visible child. Returns null when the panel is empty or no child is
        // visible.
        int visible = -1;
        int count = getComponentCount();
        for (int i = 0; i < count; i++)
        {
            if (getComponent(i).isVisible())
            {
                visible = i;
                break;
            }
        }
        if (visible == -1)
        {
            return null;
        }
        return getComponent(visible);
    }

    /**
     * Set an optional listener.
     *
     * @param l
     *         the listener
     */
    public final void setListener(AbstractTreePage l)
    {
        listener = l;
    }

    /**
     * Indicate the component to be shown.
     *
     * @param newComponent
     *         the component to show
     */
    public final void showComponent(Component newComponent)
    {
        Preconditions.requireNonNull(newComponent);
        // The component must already be a child of this panel; it is never added here.
        Preconditions.check(newComponent.getParent() == this, "");

        Component oldComponent = getVisibleComponent();
        // Showing the component that is already visible does nothing and does not notify the
        // listener.
        if (oldComponent != newComponent)
        {
            if (oldComponent != null)
            {
                oldComponent.setVisible(false);
            }
            newComponent.setVisible(true);
            // Revalidates so the layout applies the visibility change.
            revalidate();
            repaint();

            if (listener != null)
            {
                listener.showComponent(newComponent);
            }
        }
    }
}
