package calmelio;

import java.util.List;

import javax.swing.JComponent;

/**
 * Active source for panels to be displayed in the viewer.
 */
public abstract class ViewFactory {
    /**
     * Creates a UI component.
     *
     * @param selection selected objects
     * @param panel     parent document
     * @return a new component
     */
    public abstract JComponent createComponent(List selection, LayoutGroup panel);

    /**
     * Creates a factory with the given display name.
     *
     * @param name_ name of the viewer
     */
    protected ViewFactory(String name_) {
        name = name_;
    }

    /**
     * Returns the display name, so a factory can be shown directly wherever its string form is
     * used.
     */
    public String toString() {
        return name;
    }

    /**
     * Display name of this viewer.
     */
    private final String name;
}
