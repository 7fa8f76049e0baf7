package calmelio;

import javax.swing.JComponent;

/**
 * The text editor option whether the caret moves on to the next change after a change was taken.
 */
final class FocusNextChangeOption {

	private final CheckBoxField focusNextChange = new CheckBoxField("Focus next change after taking a change");

	public final void bindTo(MnemonicAssigner assigner) {
		this.focusNextChange.addTo(assigner);
	}

	public final JComponent createPanel() {
		return this.focusNextChange.getHelpComponent();
	}

	public final void loadFrom(EditorPreferences settings) {
		this.focusNextChange.setSelected(settings.isFocusNextChangeAfterTakingChange());
	}

	public final void saveTo(EditorPreferences settings) {
		settings.setFocusNextChangeAfterTakingChange(this.focusNextChange.isSelected());
	}
}
