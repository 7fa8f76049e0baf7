package calmelio;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * A class for building a menu from actions. This class takes care to insert separators where needed.
 */
public final class ActionMenuBuilder {

	private final MnemonicAssigner menuHelper;

	private final JMenu menu;
	private final boolean useButtons;

	/**
	 * Deferred so that a separator is only inserted when another item follows; the menu never ends
	 * with one.
	 */
	private boolean needsSeparator;

	/**
	 * Creates an instance of this class for the given parameters.
	 * 
	 * @param	menu			The <code>JMenu</code> to add commands to.
	 * @param   useButtons   Use checkboxes instead of plain buttons.
	 */
	private ActionMenuBuilder(JMenu menu, boolean useButtons) {

		this.menuHelper	= MnemonicAssigner.create();
		this.menu	= menu;
		this.useButtons	= useButtons;
	}

	public ActionMenuBuilder(String title, boolean useButtons) {
			// the flag selects check menu items instead of plain ones
			this(new JMenu(title), useButtons);
	}

	public final void updateSeparatorState() {
			// An empty menu never gets a leading separator.
			needsSeparator = (menu.getItemCount() > 0);
	}

	/**
	 * Adds the given <code>Action</code> to the menu under construction. The menu takes care to
	 * insert a separator before the given command gets added.
	 * 
	 * @param	cmd		The <code>SmartAction</code> to add to the menu.
	 */
	public final void addCommand(SmartAction cmd) {

		Preconditions.requireNonNull(cmd);

		JMenuItem   item;

		if (this.needsSeparator) {
			this.menu.addSeparator();
			this.needsSeparator	= false;
		}
		item = useButtons ? ActionButtonFactory.createCheckMenuItem(cmd) : ActionButtonFactory.createMenuItem(cmd);
		this.menu.add(item);
		// Every item is registered so getMenu can assign mnemonics across all of them.
		this.menuHelper.addButton(item);
	}

	/**
	 * Returns the menu under construction.
	 * 
	 * @return	The menu with the buttons added so far.
	 */
	public final JMenu getMenu() {

		// Mnemonics are assigned on each call, covering all items added so far.
		this.menuHelper.assignMnemonics();

		return this.menu;
	}

}
