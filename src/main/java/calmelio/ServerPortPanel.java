package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Server port panel.
 */
final class ServerPortPanel
	extends LabeledComponentBase
	implements FieldChangeListener
{
	private final RadioButtonField defaultButton;
	private final RadioButtonField customButton;
	private final IntegerOption portSpinner;

	/**
	 * Creates a new panel.
	 */
	public ServerPortPanel()
	{
		super("Server Port");

		ButtonGroup buttonGroup = new ButtonGroup();
		this.defaultButton = new RadioButtonField("Default", buttonGroup);
		this.customButton = new RadioButtonField(ColonLabel.withColon("Non-Default"), buttonGroup);
		// Limited to the TCP/UDP port range 0 to 65535.
		this.portSpinner = IntegerOption.ofRange("", 0, 65535);

		this.defaultButton.select();

		// Called directly so the spinner starts disabled to match the default selection, before
		// any listener is attached.
		handle(defaultButton);
		this.defaultButton.addListener(this);
		this.customButton.addListener(this);
	}

	/**
	 * Creates the component to display.
	 *
	 * @return Swing component
	 */
	protected final JComponent createComponent()
	{
		FormBuilder panel = new FormBuilder();
		panel.addColumn();

		panel.add(defaultButton.getComponent(), panel.addRow(), 0);
		panel.addSmallGapRow();
		panel.add(customButton.getComponent(), panel.addRow(), 0);

		panel.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
		panel.add(portSpinner.getModel().getHelpComponent(), panel.addRow(), 0);

		return panel.getContainer();
	}

	/**
	 * Notifies of option selection.
	 *
	 * @param object Source object
	 */
	public final void handle(VisibleComponent object)
	{
		if (object == defaultButton
				|| object == customButton) {
			// The spinner's enabled state doubles as the "custom port" flag that getPort reads.
			portSpinner.getModel().setVisible(customButton.isChecked());
			if (customButton.isChecked()) {
				portSpinner.getModel().focusInput(true);
			}
		}
	}

	/**
	 * Returns server port.
	 *
	 * @return Server port or null for the default port
	 * @exception UserInputException if contents invalid
	 */
	public final java.lang.Integer getPort()
		throws UserInputException
	{
		// A disabled spinner means the default port, which is reported as null.
		if (!portSpinner.getModel().isVisible()) {
			return null;
		}
		return portSpinner.getIntegerValue();
	}

	/**
	 * Sets server port property.
	 *
	 * @param port Server port or null for the default port
	 */
	public final void setPort(Integer port)
	{
		if (port != null) {
			// The value is stored before the custom option is selected.
			portSpinner.setValue(port.intValue());
			customButton.select();
		}
		else {
			defaultButton.select();
		}
		// Resyncs the spinner with the selection. Passing either button has the same effect.
		handle(customButton);
	}

	/**
	 * Assigns mnemonics to the panel options.
	 *
	 * @param builder Mnemonic assigner
	 */
	public final void bindOptions(MnemonicAssigner builder)
	{
		defaultButton.addToBuilder(builder);
		customButton.addToBuilder(builder);
	}
}
