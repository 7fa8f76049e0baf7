/*
 * On each action event, makes the window activation manager it was built with fire its property
 * change.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivationTimerListener implements ActionListener
{
	private WindowActivationManager target;

	ActivationTimerListener( final WindowActivationManager target )
	{
		this.target = target;
	}

	public final void actionPerformed( final ActionEvent event )
	{
		WindowActivationManager.firePropertyChange( target );
	}
}
