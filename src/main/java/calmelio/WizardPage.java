package calmelio;

import javax.swing.JComponent;

/**
 * One of the pages of a wizard.
 */
public interface WizardPage {

    /**
     * Called when the wizard has entered this page.
     */
    void onEnter();

    /**
     * Checks whether the input of this page is valid.
     *
     * @throws UserInputException
     *             if the input is not valid
     */
    void validate() throws UserInputException;

    /**
     * Resets UI components on this page.
     */
    void reset();

    /**
     * Sets the listener of this page.
     */
    void setListener(MnemonicAssigner wl);

    /**
     * Returns the GUI component displaying the page.
     */
    JComponent getComponent();

}
