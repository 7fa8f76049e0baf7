/*
 * Lays out a check box for caret movement and a number field for how many searches are kept, and
 * copies both between the form and EditorPreferences, with save raising UserInputException when
 * the number is not accepted.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * The general text editor options: caret movement and the number of previous searches kept.
 */
final class GeneralEditorOptionsPanel {

	private final CheckBoxField limitToLine = new CheckBoxField("Cursor left/right stops at the ends of the line");
	/**
	 * Accepts whole numbers from 1 to 50 inclusive; anything else makes getIntValue throw
	 * UserInputException.
	 */
	private final IntegerOption searchHistorySize = IntegerOption.ofRange("Previous searches to keep", 1, 50);

	public final void registerWith(MnemonicAssigner assigner) {
		this.limitToLine.addTo(assigner);
		this.searchHistorySize.getModel().addToBuilder(assigner);
	}

	public final JComponent createPanel() {
		FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addBorderColumn();
		builder.addColumn();
		builder.addColumnStretchOnResize();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.add(this.limitToLine.getHelpComponent(), 0, 0, 1, 4);
		builder.add(this.searchHistorySize.getModel(), 2, 0);
		return builder.getContainer();
	}

	public final void load(EditorPreferences settings) {
		this.limitToLine.setSelected(settings.isCursorLeftRightLimitToLine());
		this.searchHistorySize.setValue(settings.getPort());
	}

	/**
	 * The check box value is written before the number is read, so a rejected number throws after
	 * the caret setting has already been stored.
	 */
	public final void save(EditorPreferences settings) throws UserInputException {
		settings.setCursorLeftRightLimitToLine(this.limitToLine.isSelected());
		settings.setSearchHistorySize(this.searchHistorySize.getIntValue());
	}
}
