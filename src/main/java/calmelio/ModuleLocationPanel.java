package calmelio;

import javax.swing.JComponent;

/**
 * A panel that asks the user for a module name to be created.  This panel also lets the user
 * choose the parent path of the module's new location.
 */
final class ModuleLocationPanel extends PanelProvider2 {

	private final ReadOnlyTextRow	rootPathField;
	private final OptionalSectionPanel		rootChooser;
	private final TextFieldEditor		moduleNameField;

	private final JComponent	content;

	private final CreateModuleWizard listener;
	/**
	 * Null until setCallback is called.
	 */
	private ConnectionSpec				connection;

	/**
	 * Creates an instance of this class for the given listener.
	 * 
	 * @param	listener			The <code>CreateModuleWizard</code> to pass created module paths to.
	 * @param	partner				The <code>ItemSource</code> passed to the root path chooser.
	 * @param	preferences			The <code>DirectoryPreferences</code> passed to the root path chooser.
	 * @param	context				The <code>ResultHandler3</code> passed to the root path chooser.
	 */
	public ModuleLocationPanel(CreateModuleWizard listener,
			ItemSource partner, DirectoryPreferences preferences,
			ResultHandler3 context) {

		super("Module Name");

		FormBuilder builder;

		Preconditions.requireNonNull(listener);
		this.listener	= listener;

		this.rootPathField	= ReadOnlyTextRow.create("Root Path");

		rootChooser	= new OptionalSectionPanel(this.rootPathField, true);
		rootChooser.getValueComponent().setSmallIcon(Icons.getEditorChooserIcon());
		// The handler is given this panel and the chooser inputs, so it can read the connection and
		// update the root path.
		rootChooser.addListener(new DoHandler(this, partner, preferences, context));

		this.moduleNameField	= new TextFieldEditor("Module Name");

		/* Create the UI components. */
		builder	= new FormBuilder();
		builder.addColumn();
		builder.addBorderColumn();
		builder.addColumnStretchOnResize();
		builder.addRow();
		builder.addRow(10, null);
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.add(WrappedLabels.createWrappedText("Enter the name of the module and choose the parent directory of its new location in the repository.", SystemFonts.systemFont(), 400), 0, 0, 1, 3);
		builder.add(this.rootChooser, 2, 0);
		builder.add(this.moduleNameField, 4, 0);

		this.content	= builder.getContainer();
	}

	public final JComponent getPanel() {
		
		return this.content;
	}

	/*
	 * Sets the module name unless one has been entered already.
	 */
	public final void setModuleName(String moduleName) {

		// An existing non-empty entry is kept, so a user's own name is not overwritten.
		if (this.moduleNameField.getNonEmptyText() == null)
			this.moduleNameField.setText(moduleName);
	}

	/*
	 * Sets the connection callback and resets the root path.
	 */
	public final void setCallback(ConnectionSpec spec) {

		Preconditions.requireNonNull(spec);

		this.connection	= spec;

        // Any new connection resets the shown root path to RemotePath.ROOT.
        this.showRootPath(RemotePath.ROOT);
	}

	public final void clearModuleName() {
		
		this.moduleNameField.setText(null);
	}

	/*
	 * Shows the given path in the root path field.
	 */
	private void showRootPath(RemotePath path) {

		Preconditions.requireNonNull(path);

		this.rootPathField.setText(path.getPath());
	}

	public final void apply(BasePage dlg)
			throws UserInputException {

		String	moduleName;

		if ((moduleName = this.moduleNameField.getNonEmptyText()) == null)
			throw new UserInputException(this.moduleNameField, "Please enter the module name.");

		// The name is joined onto the root path, so slashes would add extra path levels; both
		// kinds are rejected.
		if (StringUtils.containsChar(moduleName, '/') ||
				StringUtils.containsChar(moduleName, '\\'))
			throw new UserInputException(this.moduleNameField, "The module name must not contains (back)slashes.");

		/* Pass the joined path to the listener. */
		this.listener.setModuleName(
				CvsPathUtils.normalizePath(CvsPathUtils.joinPaths(this.rootPathField.getText(), moduleName), true));
	}

	/**
	 * Package-level access for helpers built with this panel, such as DoHandler.
	 */
	static ConnectionSpec getCallback(ModuleLocationPanel panel) {
		return panel.connection;
	}

	static void updateRootPath(ModuleLocationPanel panel, RemotePath path) {
		panel.showRootPath(path);
	}

}
