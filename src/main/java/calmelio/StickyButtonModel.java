/*
 * Button model whose armed state cannot be cleared while it is pressed.
 */
package calmelio;

import javax.swing.DefaultButtonModel;

final class StickyButtonModel extends DefaultButtonModel
{
	StickyButtonModel(ComboArrowButton b)
	{
	}

	@Override
	public void setArmed(boolean armed)
	{
		super.setArmed(isPressed() || armed);
	}
}
