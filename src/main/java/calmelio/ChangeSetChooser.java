package calmelio;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * <code>ChangeSetChooser</code> offers the option to use an existing change set. In case this
 * option is selected the target change set is chosen from the available change sets.
 */
public final class ChangeSetChooser {
	/**
	 * The radio option for using an existing change set. Its checked state decides whether
	 * createSelection returns a resolver.
	 */
	private final RadioButtonField existingSetPanel;
	private final ItemSelectionPanel targetSetPanel;

	/**
	 * Constructs a new chooser.
	 */
	public ChangeSetChooser(ButtonGroup group) {
		existingSetPanel = new RadioButtonField("Existing Change Set", group); //$NON-NLS-1$
		targetSetPanel = new ItemSelectionPanel("Target Change Set"); //$NON-NLS-1$
	}

	/**
	 * The existing change set option.
	 * 
	 * @return the panel.
	 */
	public final JComponent getExistingPanel() {
		return existingSetPanel.getComponent();
	}

	/**
	 * Create the selected resolver.
	 * 
	 * @return the resolver created, <code>null</code> if the existing change set option is not
	 *         selected.
	 */
	public final ItemConverter createSelection() {
		ItemConverter resolver = null;
		if (existingSetPanel.isChecked()) {
			// The target is read only when the option is checked. The resolver keeps this chooser
			// and the item selected at this moment.
			MessageHolder changeSetInfo = targetSetPanel.getSelectedItem();

			resolver = new FixedResolver(this, changeSetInfo);
		}
		return resolver;
	}

	/**
	 * Sets the change sets for the selection. The option for existing change sets is enabled if
	 * there are change sets.
	 * 
	 * @param infos
	 *        the message holders
	 * @param target
	 *        the target chosen in first place
	 */
	public final void setTargetChangeSets(List infos, MessageHolder target) {
		// An empty list disables the existing-change-set option. The text passed to the target
		// panel is used when it has no items.
		existingSetPanel.setVisible(infos.size() > 0);
		targetSetPanel.setItems(infos, target, "No target change set available"); //$NON-NLS-1$
	}

	/**
	 * Select the existing change set radio button.
	 */
	public final void resetExisting() {
		existingSetPanel.select();
	}

	/**
	 * Sets the existing change set option listener.
	 */
	public final void setExistingListener(FieldChangeListener listener) {
		existingSetPanel.addListener(listener);
	}

	/**
	 * Register all controls at the given mnemonic assigner.
	 * 
	 * @param jb
	 *        the mnemonic assigner.
	 */
	public final void setOptions(MnemonicAssigner jb) {
		// Both controls must be registered before the assigner assigns mnemonics, as
		// StickyTagDialog does.
		existingSetPanel.addToBuilder(jb);
		targetSetPanel.addToBuilder(jb);
	}

	/**
	 * The target change set panel.
	 * 
	 * @return the panel.
	 */
	public final JComponent getTargetPanel() {
		// Builds a new panel on every call.
		return FormBuilder.buildPanelAdaptive(targetSetPanel);
	}

	/**
	 * Enable the target if the existing change set option is enabled and selected.
	 */
	public final void updateTargetEnabled() {
		// The target is enabled only while the option is both enabled and checked. Call this after
		// setTargetChangeSets or after the option changes.
		boolean enabled = existingSetPanel.isVisible() && existingSetPanel.isChecked();
		targetSetPanel.setVisible(enabled);
	}

	/**
	 * Focus the target if it is enabled.
	 */
	public final void enableTargetIfNeeded() {
		// Focuses only an enabled target, so call this after updateTargetEnabled.
		if (targetSetPanel.isVisible()) {
			targetSetPanel.focusInput(true);
		}
	}
}
