/*
 * Binds the space key on a GraphScrollPanel to select its current item.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class SpaceSelectAction extends SmartAction
{
	private final GraphScrollPanel host;

	public static void bindSpaceKey( final GraphScrollPanel host )
	{
		final SpaceSelectAction action = new SpaceSelectAction( host );

		ComponentUtils.bindActionKey( host, action, KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 0 ), "select" );
	}

	private SpaceSelectAction( final GraphScrollPanel host )
	{
		super();

		this.host = Preconditions.requireNonNull( host );
	}

	public final void performAction()
	{
		final TargetHolder opt;

		// With no current item the key press does nothing.
		if ( ( opt = this.host.getCurrent() ) == null )
		{
			return;
		}

		this.host.selectItem( opt );
	}
}
