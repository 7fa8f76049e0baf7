package calmelio;

import javax.swing.JComponent;

/**
 * The "Projects" preferences page: whether an opened project gets a new window, the current one,
 * or whether to ask each time.
 */
final class ProjectPanelOptions implements ComponentSource {

	private final RadioChoiceGroup openProject =
		RadioChoiceGroup.createVertical("Open Project", null);

	public ProjectPanelOptions() {
		this.openProject.addButton("In a new window", Boolean.TRUE);
		this.openProject.addButton("In the current window", Boolean.FALSE);
		this.openProject.addButton("Ask", null);
	}

	public final JComponent getComponent2() {
		MnemonicAssigner binder = MnemonicAssigner.create();
		this.openProject.addToBuilder(binder);
		binder.assignMnemonics();

		FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addLargeGapColumn();
		builder.addColumnStretchOnResize();
		builder.addRow();
		builder.add(this.openProject, 0, 0);
		return builder.getContainer();
	}

	public final String getTitle() {
		return "Projects";
	}

	/**
	 * Writes the page into the preferences (the dialog's name for saving a page).
	 */
	public final void load(GlobalPreferences preferences) {
		preferences.getUiSettings().setAutoOpen((Boolean) this.openProject.getSelectedValue());
	}

	/**
	 * Shows the preferences on the page.
	 */
	public final void save(GlobalPreferences preferences) {
		this.openProject.setSelectedValue(preferences.getUiSettings().isAutoOpen());
	}
}
