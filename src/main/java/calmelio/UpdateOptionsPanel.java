/*
 * Asks whether to update to a sticky revision or branch, or to revert to a revision. It then
 * builds the matching checkout runner from the selection's command. create shows the two grouped
 * radio buttons, reads the choice, and returns null when the dialog does not succeed.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class UpdateOptionsPanel extends ButtonPanel
{
	final private RadioButtonField updateButton;
	final private RadioButtonField revertButton;

	public static ChangeMatcher create(RevisionLogFrame handlerFactory,
		FileSyncContext globalOptions, RevisionSelection selection, String revision,
		FileHandler itemListener, OutputSink stateListener)
	{
		UpdateOptionsPanel handler = new UpdateOptionsPanel(revision);

		if (UiResources.isTaskSucceeded(handler, handlerFactory.getDisplayer()) == false) {
			return null;
		}

		CommandLog entry = selection.getParent();
		RemoteFilePath command = entry.getCommand();

		// Update attaches a CheckOutListener; revert instead sets the global options' empty flag
		// and passes no listener.
		if (handler.updateButton.isChecked()) {
			return CheckoutRunner.createFromSource(command, revision, globalOptions, new CheckOutListener(handlerFactory), itemListener, stateListener);
		} else {
			globalOptions.setEmpty(true);
		}

		return CheckoutRunner.createFromSource(command, revision, globalOptions, null, itemListener, stateListener);
	}

	//
	// Constructors
	//

	private UpdateOptionsPanel(String revision)
	{
		this.setName("Update");

		// The revision must be non-null. When hasDot is true, the texts name the revision and
		// revert is shown. Otherwise an empty revision reads as main trunk, any other as a sticky
		// branch, and revert is hidden.
		boolean mainBranch  = VersionUtil.hasDot(revision);

		ButtonGroup group = new ButtonGroup();

		this.updateButton = new RadioButtonField(mainBranch ? "Update sticky revision " + revision : revision.length() == 0 ? "Update main-trunk" : "Update sticky branch '" + revision + "'", group);
		this.revertButton = new RadioButtonField(mainBranch ? "Revert to " + revision + " (keep revision/sticky options)" : "Revert to (keep revision/sticky options)", group);

		this.revertButton.setVisible(mainBranch);
		// Update is preselected, so accepting the dialog unchanged updates.
		this.updateButton.select();

		this.initComponents();
	}

	protected final JComponent createContent()
	{
		MnemonicAssigner builder = MnemonicAssigner.create();

		this.updateButton.addToBuilder(builder);
		this.revertButton.addToBuilder(builder);

		// Both buttons are registered before assignMnemonics runs once over them.
		builder.assignMnemonics();

		// lay out components
		FormBuilder      panel = new FormBuilder();

		panel.addColumnStretchOnResize();

		panel.add(this.updateButton.getComponent(), panel.addRow(), 0);
		panel.addSmallGapRow();

		panel.add(this.revertButton.getComponent(), panel.addRow(), 0);

		// finish
		return panel.getContainer();
	}
}
