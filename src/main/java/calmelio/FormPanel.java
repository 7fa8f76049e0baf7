package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Dialog content made of a form above a bar of buttons. The button that createButton returns is
 * the dialog's default button.
 */
public abstract class FormPanel extends QDialogBase {

	private JComponent component;
	private JButton defaultButton;

	/**
	 * Adds the dialog's buttons to the bar and returns the default one, or null.
	 */
	protected abstract JButton createButton(ButtonBar buttonBar);

	/**
	 * The form above the buttons; a dialog that lays itself out has none.
	 */
	protected JComponent createContent() {
		return new JPanel();
	}

	/**
	 * Lays out the form with the button bar below it, within the metrics' insets.
	 */
	protected JComponent layout(ButtonBar bar, LayoutMetrics metrics) {
		FormBuilder builder = new FormBuilder();
		builder.addColumn(metrics.getPanelInsets().left, null);
		int column = builder.addColumnStretchOnResize();
		builder.addColumn(metrics.getPanelInsets().right, null);
		builder.addRow(metrics.getPanelInsets().top, null);
		builder.add(createContent(), builder.addRowStretchOnResize(0), column);
		builder.addRow(metrics.getGapLarge(), null);
		builder.add(bar.createPanel(), builder.addRow(), column);
		builder.addRow(metrics.getPanelInsets().bottom, null);
		return builder.getContainer();
	}

	protected void initComponents() {
		createComponent();
	}

	/**
	 * The panel is built on the first call and returned again afterwards.
	 */
	public final JComponent createComponent() {
		if (component == null) {
			ButtonBar bar = new ButtonBar();
			defaultButton = createButton(bar);
			component = layout(bar, LayoutMetrics.getCurrent());
		}
		return component;
	}

	public JButton getDefaultButton() {
		createComponent();
		return defaultButton;
	}
}
