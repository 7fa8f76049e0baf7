/*
 * Provides a settings page where a checkbox turns on a custom command for opening a directory.
 * CommandArgsOption edits the command and its arguments, and a popup on the arguments field
 * inserts the directory-path parameter. onSelectionChanged loads the page from a handler's file
 * starter. applyCommand validates and saves the command, or clears it when the checkbox is off.
 */
package calmelio;

import java.util.Collections;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Panel for selecting directory application.
 */
public final class DirectoryCommandPanel implements ComponentSource, FieldChangeListener {
	private final JComponent panel;
	private final CheckBoxField commandField;
	private final CommandArgsOption commandActions;
	/**
	 * Holds the only parameter, the directory path. It drives both the hint label text and the
	 * check in applyCommand.
	 */
	private static final	Set	directorySet;

	static {
		directorySet = Collections.singleton(DirectoryCommandHandler.directoryPathParam);
	}

	public DirectoryCommandPanel(ResultHandler3 context) {
		Preconditions.requireNonNull(context);
		panel = WrappedLabels.createLabel(PlaceholderMessages.missingPlaceholderMessage(directorySet),
			SystemFonts.smallFont());
		commandField = new CheckBoxField("Use following command to open a directory");
		commandActions = new CommandArgsOption(context);

		MenuWindow field = this.commandActions.getArgumentsField();
		JPopupMenu menu = new JPopupMenu();

		MenuUtil.addItem(menu, DirectoryCommandHandler.directoryPathParam.toResource());
		field.setPopupMenu(menu);
		commandField.addListener(this);
	}

	public final String getTitle() {
		return "Directory Command";
	}

	public final JComponent getComponent2() {
		MnemonicAssigner mnemonicGroup = MnemonicAssigner.create();

		this.commandField.addTo(mnemonicGroup);
		this.commandActions.attachTo(mnemonicGroup);
		mnemonicGroup.assignMnemonics();
		FormBuilder builder = new FormBuilder();

		builder.addLargeGapColumn();
		builder.addColumnStretchOnResize();
		builder.addLargeGapColumn();
		builder.addColumn();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.add(this.commandField.getHelpComponent(), 0, 0, 1, 4, true, true, true, false);
		builder.add(this.commandActions.getCommandField(), 2, 1);
		builder.add(this.commandActions.getArgumentsField(), 4, 1);
		builder.add(this.panel, 6, 3);
		return builder.getContainer();
	}

	public final void handle(VisibleComponent source) {

		if (source == this.commandField) {
			updateEnabled();
		}
	}

	/**
	 * A null command unticks the box but leaves the command fields holding whatever they last
	 * showed.
	 */
	public final void onSelectionChanged(DirectoryCommandHandler handler) {

		if (handler.getFileStarter().getCommand() != null) {
			this.commandField.setSelected(true);
			this.commandActions.loadFrom(handler.getFileStarter());
		}
		else {
			this.commandField.setSelected(false);
		}
		updateEnabled();
	}

	/**
	 * validate runs before saveTo, so the starter is written only after validation returns.
	 */
	public final void applyCommand(DirectoryCommandHandler handler) {

		if (this.commandField.isSelected()) {
			this.commandActions.validate(true, directorySet);
			this.commandActions.saveTo(handler.getFileStarter());
		}
		else {
			handler.getFileStarter().setCommand(null);
		}
	}

	/**
	 * Unticking the box makes the command fields read-only and disables the hint label.
	 */
	private void updateEnabled() {
		boolean enabled = this.commandField.isSelected();

		this.commandActions.setEditable(enabled);
		this.panel.setEnabled(enabled);
	}
}
