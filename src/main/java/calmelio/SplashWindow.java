/*
 * Splash window showing the splash icon, with a static slot holding the current instance.
 */
package calmelio;

import javax.swing.JWindow;

public final class SplashWindow extends JWindow
{
	private static SplashWindow instance;

	static SplashWindow getInstance()
	{
		return instance;
	}

	static SplashWindow setInstance(SplashWindow instance)
	{
		SplashWindow.instance = instance;
		return instance;
	}

	public static void showSplash()
	{
		// Runs a DialogCloser on the event thread and blocks until it finishes.
		EdtUtils.runAndWait(new DialogCloser());
	}

	SplashWindow()
	{
		//
		// Create splash content
		//

		SplashPanel content = new SplashPanel(IconCache.getSplashIcon());

		this.getContentPane().add(content);
		// Packing first gives the window the size that centering needs.
		this.pack();

		//
		// Finish
		//

		ComponentUtils.centerOnScreen(this);
	}
}
