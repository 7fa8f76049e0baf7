/*
 * Reloads the repository browser's tree when the window is opened; the frame argument is not kept.
 */
package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowOpenListener extends WindowAdapter
{
	private RepositoryBrowser team;

	WindowOpenListener( final PersistentFrame frame, final RepositoryBrowser browser )
	{
		super();

		this.team = browser;
	}

	public final void windowOpened( final WindowEvent event )
	{
		this.team.reloadTree();
	}
}
