/*
 * Holds a single check box and copies its state to and from RemoteStateSettings: readFrom loads
 * the refreshAfterTag flag into the box, writeTo stores the box's state back, and getComponent2
 * builds the form.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * The "Remote State" preferences page: whether the remote state is refreshed after tags were
 * added or removed.
 */
final class RemoteStatePanel implements ComponentSource {

	private final CheckBoxField refreshAfterTag =
		new CheckBoxField("Refresh the remote state after adding or removing tags");

	public final JComponent getComponent2() {
		MnemonicAssigner binder = MnemonicAssigner.create();
		this.refreshAfterTag.addTo(binder);
		// Mnemonics are assigned only after the check box has registered with the assigner.
		binder.assignMnemonics();

		FormBuilder builder = new FormBuilder();
		builder.addColumnStretchOnResize();
		builder.addRow();
		// The single row is stretched to the column's width on resize.
		builder.add(this.refreshAfterTag.getHelpComponent(), 0, 0);
		return builder.getContainer();
	}

	public final String getTitle() {
		return "Remote State";
	}

	public final void writeTo(RemoteStateSettings settings) {
		settings.setRefreshAfterTag(this.refreshAfterTag.isSelected());
	}

	public final void readFrom(RemoteStateSettings settings) {
		this.refreshAfterTag.setSelected(settings.isRefreshAfterTag());
	}
}
