/*
 * Non-focusable, borderless text field that filters keys for a popup. Enter, Escape, Page Up/Down
 * and Left/Right close the popup. Backspace on empty text is swallowed. Other keys are handled by
 * the field as usual.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

final class NavigableTextField extends JTextField
{
	private final KeyPopupSupport controller;


	public NavigableTextField(KeyPopupSupport popupSupport)
	{
		Preconditions.requireNonNull(popupSupport);
		controller = popupSupport;
		setFocusable(false);
		setBorder(null);
		setBackground(null);
		setMargin(null);
	}


	public Dimension getPreferredSize()
	{
		Dimension size;

		size = super.getPreferredSize();
		// Adds ten pixels of width beyond the text's own preferred size.
		size.width += 10;
		return size;
	}


	public void processKeyEvent(KeyEvent event)
	{
		int keyCode;

		if ((keyCode = event.getKeyCode()) == KeyEvent.VK_BACK_SPACE && getDocument().getLength() == 0)
			event.consume();
		else if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_PAGE_UP || keyCode == KeyEvent.VK_PAGE_DOWN || keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_RIGHT)
		{
			KeyPopupSupport.dismiss(controller);
			// 27 is VK_ESCAPE, so only Escape is consumed; the other closing keys keep
			// propagating.
			if (keyCode == 27)
				event.consume();
		}
		else
		{
			super.processKeyEvent(event);
			// 8 is VK_BACK_SPACE. Once the field has handled these editing and arrow keys, they
			// are consumed so they go no further.
			if (keyCode == 8 || keyCode == KeyEvent.VK_HOME || keyCode == KeyEvent.VK_END || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
				event.consume();
		}
	}
}
