package calmelio;

import javax.swing.JComponent;

/**
 * Settings <code>Page</code> for a <code>WizardPage</code>.
 *
 */
public final class SettingsPage extends ButtonPanel {

	private final ErrorDisplay frame;
	private final WizardPage settingsPanel;

	/**
	 * Constructs a new <code>SettingsPage</code>.
	 *
	 * @param frame the <code>ErrorDisplay</code> that shows validation errors.
	 * @param settingsPanel the settings panel to display as main content.
	 *
	 * @throws <code>NullPointerException</code> if an argument is <code>null</code>.
	 */
	public SettingsPage(ErrorDisplay frame, WizardPage settingsPanel) {
		this.frame = Preconditions.requireNonNull(frame);
		this.settingsPanel = Preconditions.requireNonNull(settingsPanel);

		this.setName("Settings");
	}

	protected final void initComponents(){
		super.initComponents();
		// Runs only after super.initComponents has finished.
		this.settingsPanel.onEnter();
	}

	protected final JComponent createContent(){
		MnemonicAssigner binder = MnemonicAssigner.create();
		this.settingsPanel.setListener(binder);
		// The listener must be set first so the panel's components are in the binder when
		// mnemonics are assigned.
		binder.assignMnemonics();
		return this.settingsPanel.getComponent();
	}

	protected final void onCancel() {
		try {
			// If validation fails, the error is shown and the page neither resets nor passes the
			// cancel on.
			this.settingsPanel.validate();
		} catch(UserInputException ex) {
			this.frame.showError(ex);
			return;
		}

		this.settingsPanel.reset();
		super.onCancel();
	}
}
