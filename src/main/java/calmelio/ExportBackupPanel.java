/*
 * Holds five input fields that the constructor creates, createContent lays out in a form, doWork
 * checks, and the getters read back once the dialog is done. The two radio buttons share one
 * ButtonGroup and the zip option starts selected, so one of them is checked from the start and
 * isZip false means the directory target. The target path is never checked for existence here;
 * only an empty entry is refused.
 */
package calmelio;

import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * The dialog of Export Backup: a zip file or a directory as the target, and whether the CVS files
 * and the folders with no entries go with the backup.
 */
final class ExportBackupPanel extends ErrorReportingTask {
	private final RadioButtonField zipOption;
	private final RadioButtonField directoryOption;
	private final TextFieldEditor targetField;
	private final CheckBoxField cvsFilesOption;
	private final CheckBoxField entrylessOption;

	public ExportBackupPanel(ResultHandler3 context) {
		super(new ErrorDisplay(context));
		setName("Export Backup");
		ButtonGroup group = new ButtonGroup();
		zipOption = new RadioButtonField("Into a zip file", group);
		directoryOption = new RadioButtonField("Into a directory", group);
		targetField = new TextFieldEditor("Target");
		cvsFilesOption = new CheckBoxField("Include CVS files");
		entrylessOption = new CheckBoxField("Include folders with no entries");
		// Without this, neither radio button would be checked at first.
		zipOption.select();
		initComponents();
	}

	protected final JComponent createContent() {
		// Every field is registered before assignMnemonics runs, so the assigner can give the five
		// labels mnemonics that do not clash.
		MnemonicAssigner assigner = MnemonicAssigner.create();
		zipOption.addToBuilder(assigner);
		directoryOption.addToBuilder(assigner);
		targetField.addToBuilder(assigner);
		cvsFilesOption.addTo(assigner);
		entrylessOption.addTo(assigner);
		assigner.assignMnemonics();

		FormBuilder builder = new FormBuilder();
		builder.addColumn();
		// Three columns: the first holds the fields, the second is a small fixed gap, and the
		// third takes any extra width on resize.
		builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		builder.addColumnStretchOnResize();
		builder.add(zipOption.getComponent(), builder.addRow(), 0, 1, 3);
		builder.addSmallGapRow();
		builder.add(directoryOption.getComponent(), builder.addRow(), 0, 1, 3);
		// Large gap rows set the target field apart from the radio buttons above it and the check
		// boxes below it.
		builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
		builder.add(targetField, builder.addRow(), 0);
		builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
		builder.add(cvsFilesOption, builder.addRow(), 0);
		builder.addSmallGapRow();
		builder.add(entrylessOption, builder.addRow(), 0);
		return builder.getContainer();
	}

	protected final void doWork() throws UserInputException {
		// The text is trimmed first, so input of only spaces such as "   " counts as empty and
		// fails here like an empty field.
		if (getTarget() == null) {
			throw new UserInputException(targetField, "Please enter the zip file or directory to export to.");
		}
	}

	/** The zip file or directory entered, or null. */
	public final File getTarget() {
		// Trimming also drops any spaces around a typed path, so " /tmp/b.zip " becomes
		// /tmp/b.zip.
		String text = targetField.getText().trim();
		return text.length() == 0 ? null : new File(text);
	}

	public final boolean isZip() {
		return zipOption.isChecked();
	}

	public final boolean isIncludeCvsFiles() {
		return cvsFilesOption.isSelected();
	}

	public final boolean isIncludeEntrylessDirectories() {
		return entrylessOption.isSelected();
	}
}
