package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Panel around an editor viewport, optionally with an annotation strip.
 */
public final class ModulePanel implements PanelProvider, SettingsChangedCallback {
    private final EditorViewport context;
    private final FocusGroup controller;
    private final JComponent content;

    /**
     * Constructor.
     *
     * @param scheme     the color scheme
     * @param anntations whether to show the annotation strip
     * @param prefs      the editor preferences
     */
    public ModulePanel(final EditorColorScheme scheme,
                       final boolean anntations,
                       final EditorPreferences prefs
    ) {
        this.context = EditorViewport.createWithScrollPane(scheme, prefs);
        controller = new FocusGroup(this.context);
        JComponent component;
        if (anntations) {
            final AnnotationStrip strip = new AnnotationStrip(this.context);
            final FormBuilder builder = new FormBuilder();
            final int row = builder.addRowStretchOnResize(0);
            builder.add(this.context.getScrollPane(), row, builder.addColumnStretchOnResize());
            builder.add(strip, row, builder.addColumn());
            this.context.getScrollPane().setPreferredSize(new Dimension(600, 500));
            component = builder.getContainer();
        } else {
            component = this.context.getScrollPane();
        }
        this.content = component;
        this.context.getScrollPane().setPreferredSize(new Dimension(600, 500));
        controller.focusFirstEnabled();
    }

    /**
     * Returns the focus group of the viewport.
     */
    public final FocusGroup getPanel() {
        return controller;
    }

    public final LinePair createHandler(EditorViewport viewport, ListedItem item) {
        return null;
    }

    public final void invoke() {
        context.getEditor().activate();
    }

    /**
     * Returns the panel component to be added to the GUI.
     */
    public final JComponent getComponent() {
        return content;
    }

    public final EditorViewport getContext() {
        return context;
    }
}
