package calmelio;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * One way of colouring the lines of an annotate view ("Color By"): it gives each line's colour,
 * may offer a component with its own options, and asks the view to repaint when its colours
 * change.
 */
abstract class ViewPlugin
{
    private final AnnotateView view;

    protected ViewPlugin(AnnotateView view)
    {
        this.view = Preconditions.requireNonNull(view);
    }

    /**
     * The colour of the entry's line, or null for the default look.
     */
    public abstract Color colorFor(LogEntry entry);

    /**
     * The component with this plugin's options, or null when it has none.
     */
    public abstract JComponent createComponent();

    public abstract String getLabel();

    /**
     * Takes the current annotations into account.
     */
    public abstract void refresh();

    /**
     * Asks the view to show the colours anew.
     */
    public final void flush()
    {
        view.refresh();
    }

    /**
     * The label, as the "Color By" list shows it.
     */
    public final String toString()
    {
        return getLabel();
    }
}
