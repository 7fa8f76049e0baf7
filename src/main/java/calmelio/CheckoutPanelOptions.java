/*
 * Builds a preferences page with one vertical radio group that chooses a CommitMode. The page
 * moves that choice to and from DirectoryPreferences through save and load.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * The "Check Out" preferences page: when the module tree of the Check Out wizard shows CVSROOT.
 */
final class CheckoutPanelOptions implements ComponentSource {

	private final RadioChoiceGroup showCvsroot =
		RadioChoiceGroup.createVertical("Show CVSROOT Module", null);

	public CheckoutPanelOptions() {
		// The choices appear in the order added: always, when empty, never.
		this.showCvsroot.addChoice(CommitMode.ALWAYS);
		this.showCvsroot.addChoice(CommitMode.WHEN_EMPTY);
		this.showCvsroot.addChoice(CommitMode.NEVER);
	}

	public final JComponent getComponent2() {
		MnemonicAssigner binder = MnemonicAssigner.create();
		this.showCvsroot.addToBuilder(binder);
		// Mnemonics are assigned only after the group has been registered with the assigner.
		binder.assignMnemonics();

		FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addLargeGapColumn();
		builder.addColumnStretchOnResize();
		builder.addRow();
		builder.add(this.showCvsroot, 0, 0);
		return builder.getContainer();
	}

	public final String getTitle() {
		return "Check Out";
	}

	public final void save(DirectoryPreferences settings) {
		// The cast holds because only CommitMode values are added as choices.
		settings.setMode((CommitMode) this.showCvsroot.getSelectedValue());
	}

	public final void load(DirectoryPreferences settings) {
		this.showCvsroot.setSelectedValue(settings.getMode());
	}
}
