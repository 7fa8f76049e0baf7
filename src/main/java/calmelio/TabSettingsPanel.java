/*
 * Edits WhitespaceOptions through two check boxes and a bounded tab size field. loadSettings
 * copies the options into the fields, the user edits them, and saveSettings writes them back.
 * applyTheme registers the three fields for mnemonics.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * The tab options for text files sent to the server: convert tabs to spaces, also inside the
 * lines, and the tab size.
 */
final class TabSettingsPanel {

	private final CheckBoxField convertTabs = new CheckBoxField("Convert tabs to spaces");
	private final CheckBoxField convertInnerLineTabs = new CheckBoxField("Also convert tabs inside the lines");
	/**
	 * Limits the tab size the user can enter to 1 through 16.
	 */
	private final IntegerOption tabSize = IntegerOption.ofRange("Tab size", 1, 16);

	public final void applyTheme(MnemonicAssigner assigner) {
		this.convertTabs.addTo(assigner);
		this.convertInnerLineTabs.addTo(assigner);
		this.tabSize.getModel().addToBuilder(assigner);
	}

	public final JComponent buildPanel() {
		FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addBorderColumn();
		builder.addColumn();
		builder.addColumnStretchOnResize();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		// Rows 0, 2 and 4 hold the three options, and rows 1 and 3 are the small gaps added above.
		builder.add(this.convertTabs.getHelpComponent(), 0, 0, 1, 4);
		builder.add(this.convertInnerLineTabs.getHelpComponent(), 2, 0, 1, 4);
		builder.add(this.tabSize.getModel(), 4, 0);
		return builder.getContainer();
	}

	public final void loadSettings(WhitespaceOptions options) {
		this.convertTabs.setSelected(options.isConvertTabsToSpaces());
		this.convertInnerLineTabs.setSelected(options.isConvertInnerLineTabs());
		this.tabSize.setValue(options.getTabSize());
	}

	public final void saveSettings(WhitespaceOptions options) throws UserInputException {
		options.setConvertTabsToSpaces(this.convertTabs.isSelected());
		options.setConvertInnerLineTabs(this.convertInnerLineTabs.isSelected());
		// If reading the tab size throws, the two check-box values have already been stored in
		// options.
		options.setTabSize(this.tabSize.getIntValue());
	}
}
