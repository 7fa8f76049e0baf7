package calmelio;

import javax.swing.JComponent;

/**
 * Interface for tool panels.
 */
public interface ToolPanel {

    /**
     * Returns tab name for the panel.
     */
    String getTitle();

    /**
     * Returns main panel of this tool.
     */
    JComponent getPanel();

    /**
     * Registers tool panel specific listener at given propagator.
     */
    public void addListener(BasePage propagator);

    /**
     * Returns the toolbar component of this tool.
     */
    public JComponent getToolbar();

    /**
     * Applies all settings.
     */
    public void apply(BasePage propagator) throws UserInputException;

    /**
     * Resets the panel state.
     */
    public void reset(BasePage propagator);

    /**
     * Validates user input.
     */
    public void validate(BasePage propagator);

}
