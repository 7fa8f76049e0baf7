package calmelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The search field that a {@link KeyPopupSupport} shows above its component. The component keeps
 * the focus and hands its keys on: typing edits the pattern and moves to the first match from
 * where the search started, Up and Down move to the previous and next match, Enter and Escape
 * close the popup. A pattern without a match is shown in red.
 */
final class SearchPopup extends JPanel {

	private final KeyPopupSupport owner;
	private final JLayeredPane layeredPane;
	private final JTextField field;
	private final int start;

	SearchPopup(KeyPopupSupport owner, JLayeredPane layeredPane, String text, int start) {
		super(new BorderLayout());
		this.owner = owner;
		this.layeredPane = layeredPane;
		this.start = start;
		field = new JTextField(text, 15);
		field.setFocusable(false);
		add(field);
		setBorder(BorderFactory.createLineBorder(Color.GRAY));
		setSize(getPreferredSize());
		layeredPane.add(this, JLayeredPane.POPUP_LAYER);
		search(start - 1, 1);
	}

	public void processKeyEvent(KeyEvent e) {
		String text = field.getText();
		if (e.getID() == KeyEvent.KEY_TYPED) {
			char c = e.getKeyChar();
			if (c >= ' ' && c != KeyEvent.VK_DELETE && c != KeyEvent.CHAR_UNDEFINED) {
				field.setText(text + c);
				search(start - 1, 1);
			}
		} else if (e.getID() == KeyEvent.KEY_PRESSED) {
			switch (e.getKeyCode()) {
			case KeyEvent.VK_BACK_SPACE:
				if (text.length() > 1) {
					field.setText(text.substring(0, text.length() - 1));
					search(start - 1, 1);
				}
				break;
			case KeyEvent.VK_UP:
				search(owner.getPopupOffset(), -1);
				break;
			case KeyEvent.VK_DOWN:
				search(owner.getPopupOffset(), 1);
				break;
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_ESCAPE:
				KeyPopupSupport.dismiss(owner);
				break;
			default:
				return;
			}
		}
		e.consume();
	}

	/**
	 * Searches again from the current position, once the searched rows have changed.
	 */
	void clearSelection() {
		search(owner.getPopupOffset() - 1, 1);
	}

	void dismiss() {
		layeredPane.remove(this);
		layeredPane.repaint(getBounds());
	}

	private void search(int offset, int direction) {
		int found = owner.computeOffset(field.getText(), offset, direction);
		if (found >= 0) {
			owner.setPopupOffset(found);
		}
		field.setForeground(found >= 0 ? UIManager.getColor("TextField.foreground") : Color.RED);
	}
}
