package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
 * Builds a non-floatable toolbar from actions.
 *
 */
public final class ActionToolBarBuilder {

    private final JToolBar toolBar;

    private boolean separatorPending;

    /**
     * Creates a toolbar builder.
     *
     * @param id  the toolbar name.
     */
    public static ActionToolBarBuilder create(String id) {
        // Every toolbar built this way is non-floatable.
        return new ActionToolBarBuilder(true, id);
    }

    private ActionToolBarBuilder(boolean expand, String id) {
        EdtUtils.assertEventThread();

        toolBar = new JToolBar(id, JToolBar.HORIZONTAL);
        toolBar.setFloatable(false);

        // The Aqua look gets a small empty border. Rollover is enabled only when the
        // "toolBar.rollOver" system property is true.
        if (PlatformInfo.isAppleLookAndFeel()) {
            toolBar.setBorder(new EmptyBorder(2, 2, 2, 2));
            if (Boolean.getBoolean("toolBar.rollOver")) {
                toolBar.setRollover(true);
            }
        }
    }


    /**
     * Returns the toolbar.
     *
     * @return the toolbar.
     */
    public JComponent getComponent() {
        return toolBar;
    }


    /**
     * Adds a button for the given action.
     *
     *
     * @param action  the action to attach.
     * @return the button object for further customization.
     */
    public JComponent addButton(SmartAction action) {
        EdtUtils.assertEventThread();

        // Icon buttons must have a tooltip, because the icon alone carries no text.
        if (action.getSmallIcon() != null) {
            Preconditions.requireNonNull(action.getShortDescription(), "tooltip expected");
        }

        // A pending separator is only inserted between components, so the toolbar never starts
        // with one. Repeated separateNext calls still add a single separator.
        if (toolBar.getComponentCount() > 0 && separatorPending) {
            toolBar.addSeparator();
        }
        separatorPending = false;

        JButton button = ActionButtonFactory.createIconButton(action);
        if (PlatformInfo.isAppleLookAndFeel()) {
            // Clears the Quaqua button style under the Apple look and feel.
            button.putClientProperty("Quaqua.Button.style", null);
        }

        toolBar.add(button);
        return button;
    }


    /**
     * Separate the next added component from previous ones.
     */
    public void separateNext() {
        separatorPending = true;
    }

}
