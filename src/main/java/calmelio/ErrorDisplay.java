/*
 * Reports a UserInputException through UiResources. A LabeledComponentBase target has its help
 * component brought to front and its input focused. A plain JComponent target is brought to front
 * and asked for focus. Any other target only gets the message.
 */
package calmelio;

import java.awt.Component;

import javax.swing.JComponent;

public final class ErrorDisplay {

	private final ResultHandler3 target;


	public ErrorDisplay(ResultHandler3 inputBlock) { this.target = Preconditions.requireNonNull(inputBlock); }


	public final void showError(UserInputException ex) {
		Object o = ex.getTarget();
		if (o instanceof LabeledComponentBase) {
			LabeledComponentBase tc = (LabeledComponentBase) o;
			ComponentUtils.bringToFront((Component) tc.getHelpComponent());
			this.showMessage(ex.getMessage(), ex.getHint());
			tc.focusInput(true);
			return;
		}
		if (o instanceof JComponent) {
			JComponent c = (JComponent) o;
			ComponentUtils.bringToFront((Component) c);
			this.showMessage(ex.getMessage(), ex.getHint());
			c.requestFocusInWindow();
			return;
		}
		this.showMessage(ex.getMessage(), ex.getHint());
	}


	private void showMessage(String message, String hint) {
		// A null message shows nothing, though showError still brings the component to front and
		// focuses it.
		if (message == null) return;
		UiResources.runRemoteTask(DialogText.getInputFailureTitle(), message, hint, this.target);
	}


}
