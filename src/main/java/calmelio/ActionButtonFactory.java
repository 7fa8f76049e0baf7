package calmelio;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Factory for action buttons and menu items.
 */
public final class ActionButtonFactory
{
	/**
	 * Created on first use and shared by every factory method.
	 */
	private static ActionComponentFactory factory;

	private static ActionComponentFactory getFactory()
	{
		if (factory == null) {
			factory = new ActionComponentFactory();
		}
		return factory;
	}

	/**
	 * Creates an action button.
	 *
	 * @param action Matching action
	 * @return Action button
	 */
	public static JButton createButton(SmartAction action)
	{
		return getFactory().createButton(action);
	}

	/**
	 * Creates an icon button.
	 *
	 * @param action Matching action
	 * @return Action button
	 */
	public static JButton createIconButton(SmartAction action)
	{
		// Icon buttons are the factory's toolbar buttons.
		return getFactory().createToolBarButton(action);
	}

	/**
	 * Factory for creating menu items.
	 *
	 * @param action Menu listener
	 * @return Menu item
	 */
	public static JMenuItem createMenuItem(SmartAction action)
	{
		return getFactory().createMenuItem(action);
	}

	/**
	 * Factory for creating menu items.
	 *
	 * @param action Menu listener
	 * @return Menu item
	 */
	public static JMenuItem createCheckMenuItem(SmartAction action)
	{
		// Check menu items are the factory's toggle menu items.
		return getFactory().createToggleMenuItem(action);
	}
}
