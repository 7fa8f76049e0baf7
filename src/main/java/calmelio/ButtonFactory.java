package calmelio;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Creates the buttons of a message dialog, each closing the dialog with its own result, and lets
 * their mnemonic keys work in the dialog without a modifier.
 */
final class ButtonFactory {

	private final List buttons = new ArrayList();

	public JButton createButton(String title, int result, DialogAnswer answer, QDialogBase owner, ButtonBar bar,
			MnemonicAssigner assigner) {
		JButton button = bar.addButton(new IndexedMenuAction(owner, title, result), answer);
		if (assigner != null) {
			assigner.addButton(button);
		}
		buttons.add(button);
		return button;
	}

	/**
	 * Binds each button's mnemonic key, pressed alone in the component's window, to the button.
	 */
	public void bindMnemonics(JComponent component) {
		for (Iterator i = buttons.iterator(); i.hasNext();) {
			JButton button = (JButton)i.next();
			int key = button.getMnemonic();
			if (key != KeyEvent.VK_UNDEFINED) {
				component.registerKeyboardAction(button.getAction(), KeyStroke.getKeyStroke(key, 0),
						JComponent.WHEN_IN_FOCUSED_WINDOW);
			}
		}
	}
}
