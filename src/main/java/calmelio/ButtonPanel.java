/*
 * Base panel that adds a confirm and a cancel button to a ButtonBar.
 */
package calmelio;

import javax.swing.JButton;

public abstract class ButtonPanel extends BaseActionPanel
{
	private JButton button;

	protected ButtonPanel()
	{}

	protected final JButton createButton( final ButtonBar bar )
	{
		// Only the affirmative button is stored and returned, while the cancel button is added but
		// not kept.
		button = bar.addButton( createPrimaryButton(), DialogAnswer.affirmation );
		bar.addButton( createSecondaryButton(), DialogAnswer.cancel );
		return button;
	}
}
