/*
 * Pairs a check box with a keyword mode panel. The box reports its changes to this object, which
 * enables the panel to match the check. reset clears both, and getMode reads the panel only while
 * the box is checked. The component is built on first request and then reused.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * The keyword substitution a switch may set (-k): off unless its box is checked.
 */
final class AdvancedOptions implements FieldChangeListener {
	private final CheckBoxField keywordBox = new CheckBoxField("Change keyword substitution");
	private final KeywordModeOptions keywordPanel = new KeywordModeOptions();
	private JComponent component;

	AdvancedOptions() {
		keywordBox.addListener(this);
		reset();
	}

	public final void bind(MnemonicAssigner mnemonics) {
		keywordBox.addTo(mnemonics);
		keywordPanel.accept(mnemonics);
	}

	public final JComponent getComponent() {
		// Built once; later calls return the same component, so rows are never added twice.
		if (component == null) {
			FormBuilder builder = new FormBuilder();
			builder.addBorderColumn();
			builder.addColumnStretchOnResize();
			builder.add(keywordBox.getHelpComponent(), builder.addRow(), 0, 1, 2);
			builder.addSmallGapRow();
			builder.add(keywordPanel.createPanel(), builder.addRow(), 1);
			component = builder.getContainer();
		}
		return component;
	}

	/**
	 * Any change from the box re-syncs the panel, whatever the source passed.
	 */
	public final void handle(VisibleComponent source) {
		keywordPanel.setEnabled(keywordBox.isSelected());
	}

	public final void reset() {
		keywordBox.setSelected(false);
		keywordPanel.setEnabled(false);
	}

	/** The mode chosen, or null to keep the files' own. */
	public final KeywordExpansion getMode() {
		return keywordBox.isSelected() ? keywordPanel.getMode() : null;
	}
}
