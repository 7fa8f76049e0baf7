package calmelio;

import javax.swing.JButton;

/**
 * Question dialog with two answers and, if asked for, a cancel button. The first answer closes it
 * with 8, the second with 4 and cancel with 1.
 */
final class ButtonPanelFactory extends MessagePanel {

	static QDialogBase create(String title, String message, String detail, String firstLabel, String secondLabel,
			boolean cancelVisible) {
		return new ButtonPanelFactory(title, message, detail, firstLabel, secondLabel, cancelVisible);
	}

	private final String firstLabel;
	private final String secondLabel;
	private final boolean cancelVisible;

	private ButtonPanelFactory(String title, String message, String detail, String firstLabel, String secondLabel,
			boolean cancelVisible) {
		super(QUESTION, title, message, detail);
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.cancelVisible = cancelVisible;
		createComponent();
	}

	protected JButton createButton(ButtonBar bar, MnemonicAssigner assigner) {
		JButton first = newButton(firstLabel, 8, DialogAnswer.affirmation, bar, assigner);
		newButton(secondLabel, 4, DialogAnswer.dangerousAffirmation, bar, assigner);
		if (cancelVisible) {
			newButton(DialogText.getCancelLabel(), 1, DialogAnswer.cancel, bar, null);
		}
		return first;
	}
}
