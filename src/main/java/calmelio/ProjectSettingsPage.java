package calmelio;

import javax.swing.JComponent;

/**
 * Page of the check-out wizard that names the project the checked-out modules are opened as.
 */
final class ProjectSettingsPage extends PanelProvider2 {
	private final TextFieldEditor nameField = new TextFieldEditor("Project Name");
	private final GlobalPreferences preferences;
	private final JComponent panel;
	private RepositoryRoot root;

	public ProjectSettingsPage(CheckOutWizard wizard, GlobalPreferences preferences) {
		super("Project");
		this.preferences = Preconditions.requireNonNull(preferences);
		nameField.setColumns2(20);
		final FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addBorderColumn();
		builder.addColumnStretchOnResize();
		builder.addRow();
		builder.add(nameField, 0, 0);
		panel = builder.getContainer();
		reset();
	}

	public final JComponent getPanel() {
		return panel;
	}

	/**
	 * Starts a new project from the default project settings.
	 */
	public final void reset() {
		root = RepositoryRoot.fromSnapshot(preferences);
		nameField.setText("");
	}

	/**
	 * The module names become the project name.
	 */
	public final void setMessage(String moduleNames) {
		nameField.setText(moduleNames);
	}

	public final RepositoryRoot getRoot() {
		return root;
	}

	public final void apply(BasePage page) throws UserInputException {
		final String name = nameField.getNonEmptyText();
		if (name == null) {
			throw new UserInputException(nameField, "Please enter the project name.");
		}
		root.setName(name);
	}

	public final void reset(BasePage page) {
		((CheckOutWizard) page).setMessage(root.getName());
		super.reset(page);
	}
}
