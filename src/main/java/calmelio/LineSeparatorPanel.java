package calmelio;

import java.io.IOException;

import javax.swing.JComponent;

/**
 * Last page of the user/password manager: saves the edited passwd file with the chosen line
 * separators and adds the repository to the list offered on the first page.
 */
final class LineSeparatorPanel extends PanelProvider2 {
    private final RepositoryPathsOption repositories;
    private final ItemListPanel lineSeparatorsChooser = new ItemListPanel("Line Separators");
    private final JComponent panel;
    private PasswordStore source;

    /**
     * Save failures are shown on the page itself, so the context is not needed.
     */
    LineSeparatorPanel(RepositoryPathsOption repositories, ResultHandler3 context) {
        super("Save");
        this.repositories = Preconditions.requireNonNull(repositories);
        lineSeparatorsChooser.addItem(LineEndings.AUTOMATIC);
        lineSeparatorsChooser.addItem(LineEndings.MAC);
        lineSeparatorsChooser.addItem(LineEndings.UNIX);
        lineSeparatorsChooser.addItem(LineEndings.WINDOWS);

        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize();
        int row = builder.addRow();
        builder.add(lineSeparatorsChooser.getComponent(), row, 0);
        builder.add(lineSeparatorsChooser.getHelpComponent(), row, 2);
        panel = builder.getContainer();
    }

    public final JComponent getPanel() {
        return panel;
    }

    /**
     * The line separators found in the file are preselected.
     */
    public final void setSource(PasswordStore store) {
        source = store;
        if (store.getHeader() != null) {
            lineSeparatorsChooser.setSelectedValue(store.getHeader());
        }
    }

    public final void apply(BasePage page) throws UserInputException {
        try {
            source.save((LineEndings) lineSeparatorsChooser.getSelectedValue());
        } catch (IOException e) {
            throw new UserInputException(lineSeparatorsChooser, "The password file could not be saved.", e.getMessage());
        }
        repositories.addRepositoryPath(source.getParentDir());
    }
}
