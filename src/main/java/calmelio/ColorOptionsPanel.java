/*
 * Binds nine color fields to a ConflictColorSettings object and lays them out in a form.
 * loadFromSettings and saveToSettings copy values in opposite directions, one field at a time.
 * createPanel places the fields in a grid under a Foreground label and a Background label, with a
 * reset button at the bottom. applyTo hands each field to a MnemonicAssigner.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Panel for editing the diff color settings.
 */
public final class ColorOptionsPanel {

	private final ColorOption textColorField = new ColorOption("Text");
	private final ColorOption whitespaceColorField = new ColorOption("Whitespace");
	private final ColorOption editableColorField = new ColorOption("Editable");
	private final ColorOption readOnlyColorField = new ColorOption("Read-Only");
	private final ColorOption gutterColorField = new ColorOption("Gutter");
	private final ColorOption modifiedColorField = new ColorOption("Modified");
	private final ColorOption addedColorField = new ColorOption("Added");
	private final ColorOption removedColorField = new ColorOption("Removed");
	private final ColorOption conflictColorField = new ColorOption("Conflict");
  /**
   * The reset action is built in the constructor and given this panel; the field initializers
   * above have already run by then.
   */
  private final SmartAction resetButton;

	public ColorOptionsPanel() {
		resetButton = new ClearLogAction(this);
		resetButton.setName("Reset to Defaults");
	}

  /**
   * Copies the preferences from the given settings to all user interface elements.
   */
	public final void loadFromSettings(ConflictColorSettings settings) {
		// Each setting goes to the field of the same meaning, and saveToSettings must keep exactly
		// this mapping so that a load followed by a save returns every color to its own setting.
		textColorField.setColor(settings.getForegroundText());
		whitespaceColorField.setColor(settings.getForegroundWhitespace());
		editableColorField.setColor(settings.getBackgroundEditable());
		readOnlyColorField.setColor(settings.getBackgroundReadOnly());
		gutterColorField.setColor(settings.getBackgroundGutter());
		modifiedColorField.setColor(settings.getModifiedBackground());
		addedColorField.setColor(settings.getAddedBackground());
		removedColorField.setColor(settings.getRemovedBackground());
		conflictColorField.setColor(settings.getConflictBackground());
	}

	public final void saveToSettings(ConflictColorSettings settings) {
		settings.setForegroundText(textColorField.getColor());
		settings.setForegroundWhitespace(whitespaceColorField.getColor());
		settings.setBackgroundEditable(editableColorField.getColor());
		settings.setBackgroundReadOnly(readOnlyColorField.getColor());
		settings.setBackgroundGutter(gutterColorField.getColor());
		settings.setModifiedBackground(modifiedColorField.getColor());
		settings.setAddedBackground(addedColorField.getColor());
		settings.setRemovedBackground(removedColorField.getColor());
		settings.setConflictBackground(conflictColorField.getColor());
	}

	public final JComponent createPanel() {
		LayoutGroup group = new LayoutGroup();

		// Build layout
		FormBuilder builder = new FormBuilder();
		// This makes seven columns: content columns at indexes 0, 2, 4 and 6, with border columns
		// between them.
		builder.addColumn(0, group);
		builder.addBorderColumn();
		builder.addColumn(0, group);
		builder.addBorderColumn();
		builder.addColumn(0, group);
		builder.addBorderColumn();
		builder.addColumn(0, group);
		// This makes eleven rows, indexes 0 to 10. Content rows are 0, 2, 4, 6, 8 and 10. Rows 1,
		// 5 and 7 are small gaps, and row 3 is a large gap between the foreground block and the
		// background block. Row 9 has icon-size height, above the button.
		builder.addRow(0, null);
		builder.addSmallGapRow();
		builder.addRow(0, null);
		builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
		builder.addRow(0, null);
		builder.addSmallGapRow();
		builder.addRow(0, null);
		builder.addSmallGapRow();
		builder.addRow(0, null);
		builder.addRow(LayoutMetrics.getCurrent().getIconSize(), null);
		builder.addRow(0, null);
		// The first index is the row and the second is the column, as the eleven rows and seven
		// columns require. The labels at rows 0 and 4 and the button at row 10 span all seven
		// columns.
		builder.add(LabelPanel.create("Foreground"), 0, 0, 1, 7);
		builder.add(textColorField.getComponent(), 2, 0);
		builder.add(whitespaceColorField.getComponent(), 2, 2);
		builder.add(LabelPanel.create("Background"), 4, 0, 1, 7);
		builder.add(editableColorField.getComponent(), 6, 0);
		builder.add(readOnlyColorField.getComponent(), 6, 2);
		builder.add(gutterColorField.getComponent(), 6, 4);
		builder.add(modifiedColorField.getComponent(), 8, 0);
		builder.add(addedColorField.getComponent(), 8, 2);
		builder.add(removedColorField.getComponent(), 8, 4);
		builder.add(conflictColorField.getComponent(), 8, 6);
		builder.add(ActionButtonFactory.createButton(resetButton), 10, 0, 1, 7, true, true, true, false);
		return builder.getContainer();
	}

	/**
	 * A new color field must be added here as well as in the two copy methods and in createPanel.
	 */
	public final void applyTo(MnemonicAssigner assigner) {
		textColorField.addToBuilder(assigner);
		whitespaceColorField.addToBuilder(assigner);
		editableColorField.addToBuilder(assigner);
		readOnlyColorField.addToBuilder(assigner);
		gutterColorField.addToBuilder(assigner);
		modifiedColorField.addToBuilder(assigner);
		addedColorField.addToBuilder(assigner);
		removedColorField.addToBuilder(assigner);
		conflictColorField.addToBuilder(assigner);
	}
}
