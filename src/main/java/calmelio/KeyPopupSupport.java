/*
 * Opens a search popup over a component when the user types a printable character or pastes with
 * the platform shortcut, and sends later keys to that popup while it is open. The constructor
 * registers listeners for keys, the enabled property and focus loss. The static methods give other
 * classes in the package access to the private component and to popup dismissal. Subclasses supply
 * the popup offset and the offset computation. showPopup is reached only while popup is null, so
 * one popup exists at a time until hidePopup clears it.
 */
package calmelio;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public abstract class KeyPopupSupport
{
	private final JComponent component;

	protected abstract int getPopupOffset();

	protected abstract void setPopupOffset(final int i);

	private SearchPopup popup;

	protected abstract int computeOffset(final String s, final int i, final int j);

	protected KeyPopupSupport(final JComponent component)
	{
		// A null component is rejected up front, since every listener and the popup placement
		// depend on it.
		this.component = Preconditions.requireNonNull(component);

		component.addKeyListener(new SearchPopupKeyListener(this));
		component.addPropertyChangeListener("enabled", new EnabledWatcher(this));
		component.addFocusListener(new FocusLostHandler(this));
	}

	/**
	 * Does nothing when no popup is open; otherwise it clears the open popup's selection.
	 */
	protected final void refresh()
	{
		if(this.popup == null)
		{
			return;
		}

		this.popup.clearSelection();
	}

	private void hidePopup()
	{
		if(this.popup != null)
		{
			// The field is nulled after dismissing, so handleKeyEvent stops forwarding keys and
			// the next keystroke can open a fresh popup.
			this.popup.dismiss();
			this.popup = null;
		}
	}

	private void showPopup(final String searchText)
	{
		final JRootPane rootPane;
		final JLayeredPane layeredPane;
		final Dimension preferredSize;
		final Container component;
		final Point locationOnScreen;

		// A component that is not yet in a window has no root pane and so no layered pane to host
		// the popup; any existing popup is closed instead.
		if((rootPane = this.component.getRootPane()) == null)
		{
			this.hidePopup();
			return;
		}

		layeredPane = rootPane.getLayeredPane();
		this.popup = new SearchPopup(this, layeredPane, searchText, this.getPopupOffset());
		preferredSize = this.popup.getPreferredSize();
		locationOnScreen = (component = this.component.getParent()).getLocationOnScreen();
		SwingUtilities.convertPointFromScreen(locationOnScreen, layeredPane);
		// Lifts the popup by its own height so it sits above the parent, clamped at 0. For
		// example, a parent at y=30 with a 50-high popup gives 0, not -20.
		locationOnScreen.y = Math.max(0, locationOnScreen.y - preferredSize.height);
		this.popup.setLocation(locationOnScreen);
	}

	static void handleKeyEvent(final KeyPopupSupport popupSupport, final KeyEvent keyEvent)
	{
		final boolean trigger;
		final Clipboard clipboard;
		final Transferable contents;
		final boolean visible;
		final char c;

		// Events that are already consumed are ignored, so keys taken by another listener don't
		// reach the popup.
		if(keyEvent.isConsumed())
		{
			return;
		}

		// While a popup is open, every unconsumed key event goes to it and nothing else here runs.
		if(popupSupport.popup != null)
		{
			popupSupport.popup.processKeyEvent(keyEvent);
			return;
		}

		// Meta is the paste modifier on macOS and Control elsewhere.
		trigger = PlatformInfo.isMacOs() ? keyEvent.isMetaDown() : keyEvent.isControlDown();

		// Only the KEY_PRESSED event for V starts a paste. The event is consumed even when the
		// clipboard is empty or holds no readable text.
		if(trigger && (keyEvent.getKeyCode() == KeyEvent.VK_V) && (keyEvent.getID() == KeyEvent.KEY_PRESSED))
		{
			if((contents = (clipboard = Toolkit.getDefaultToolkit().getSystemClipboard()).getContents(popupSupport)) != null)
			{
				try
				{
					// Clipboard contents that can't be read as a string open no popup.
					popupSupport.showPopup(contents.getTransferData(DataFlavor.stringFlavor).toString());
				}
				catch (final UnsupportedFlavorException exc)
				{
				}
				catch (final IOException exc)
				{
				}
			}

			keyEvent.consume();
			return;
		}

		// Typed characters open the popup only without Alt, Control or Meta, so shortcuts stay
		// with the component unconsumed.
		if(!keyEvent.isAltDown() && !keyEvent.isControlDown() && !keyEvent.isMetaDown() && (keyEvent.getID() == KeyEvent.KEY_TYPED))
		{
			// Accepts letters and digits, plus ASCII from 33 to 126. 'a' or '?' opens a popup;
			// space (32) or a control character does not and is left unconsumed.
			if((visible = Character.isLetterOrDigit(c = keyEvent.getKeyChar())) ? true : (((c > ' ') && (c < 127)) ? true : false))
			{
				popupSupport.showPopup(String.valueOf(c));
				keyEvent.consume();
			}

			return;
		}
	}

	static JComponent getComponent(final KeyPopupSupport popupSupport)
	{
		return popupSupport.component;
	}

	static void dismiss(final KeyPopupSupport popupSupport)
	{
		popupSupport.hidePopup();
	}
}
