/*
 * Defines the shared identifiers of the standard edit, search, go-to-line and settings actions,
 * and registers each with a KeyBindingRegistry together with its keystroke, label and description.
 * registerAll calls the four register groups in turn. The add methods put the same identifiers
 * into a KeyBindingEditor, in the order they are listed there. Keystrokes built on
 * Accelerators.modifierMask follow the platform modifier, and several bindings choose between a
 * macOS keystroke and another one through PlatformInfo.isMacOs.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Provides the constant action definitions for the standard editing, search and view actions
 * and their registration.
 *
 */
public final class StandardActions {

	//--- | FIELDS | ------------------------------------------------------------------

	public static final NamedValue undo      = NamedValue.of("edit-undo");
	public static final NamedValue redo      = NamedValue.of("edit-redo");

	public static final NamedValue cut       = NamedValue.of("edit-cut");
	public static final NamedValue copy      = NamedValue.of("edit-copy");
	public static final NamedValue paste     = NamedValue.of("edit-paste");

	public static final NamedValue gotoLine      = NamedValue.of("goto-line");

	public static final NamedValue find          = NamedValue.of("search-find");
	public static final NamedValue findNext      = NamedValue.of("search-next");
	public static final NamedValue findPrevious  = NamedValue.of("search-previous");

	public static final NamedValue settings = NamedValue.of("view-settings");

	//--- | METHODS | -------------------------------------------------------------------

	public static void registerAll(KeyBindingRegistry kb) {
		// Edit, search, go-to-line and settings are registered in this order; each group can also
		// be called alone.
		registerEditActions(kb);
		registerSearchActions(kb);
		registerGoToLine(kb);
		registerSettings(kb);
	}

	public static void registerCopy(KeyBindingRegistry kb) {
		kb.registerAction(copy,
			KeyStroke.getKeyStroke(KeyEvent.VK_C, Accelerators.modifierMask),
			"Copy", "Copy the selected text to the clipboard. If none is selected, the whole current line is copied.",
			true, new Object[0]);
	}

	public static void registerEditActions(KeyBindingRegistry kb) {
		// Copy goes through registerCopy, so its keystroke and text are the same whether it is
		// registered here or alone.
		registerCopy(kb);
		kb.registerAction(undo,
			KeyStroke.getKeyStroke(KeyEvent.VK_Z, Accelerators.modifierMask),
			"Undo", "Undo last change.",
			true, new Object[0]);
		// Redo is the undo keystroke with Shift added.
		kb.registerAction(redo,
			KeyStroke.getKeyStroke(KeyEvent.VK_Z, Accelerators.modifierMask | InputEvent.SHIFT_MASK),
			"Redo", "Redo last undone change.",
			true, new Object[0]);

		kb.registerAction(cut,
			KeyStroke.getKeyStroke(KeyEvent.VK_X, Accelerators.modifierMask),
			"Cut", "Cut the selected text and put it into the clipboard. If none is selected, the whole current line will be cut.",
			true, new Object[0]);

		kb.registerAction(paste,
			KeyStroke.getKeyStroke(KeyEvent.VK_V, Accelerators.modifierMask),
			"Paste", "Paste the clipboard text at the current position. If text is selected, it will be replaced.",
			true, new Object[0]);
	}

	public static void registerSettings(KeyBindingRegistry kb) {
		// A null keystroke registers settings with no accelerator; the label gets an ellipsis
		// through DialogText.appendEllipsis.
		kb.registerAction(settings,
			null,
			DialogText.appendEllipsis("Settings"), "Configure the settings for this window.",
			true, new Object[0]);
	}

	public static void registerGoToLine(KeyBindingRegistry kb) {
		// Uses fixed masks rather than Accelerators.modifierMask: Meta+J on macOS, Ctrl+G
		// elsewhere.
		kb.registerAction(gotoLine,
			PlatformInfo.isMacOs() ? KeyStroke.getKeyStroke(KeyEvent.VK_J, KeyEvent.META_MASK):
										KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK),
			DialogText.appendEllipsis("Go to Line"), "Navigate to a line by its number.",
			true, new Object[0]);
	}

	public static void registerSearchActions(KeyBindingRegistry kb) {
		kb.registerAction(find,
			KeyStroke.getKeyStroke(KeyEvent.VK_F, Accelerators.modifierMask),
			DialogText.appendEllipsis("Find"), "Find (the selected) text.",
			true, new Object[0]);
		// Find next is modifier+G on macOS and plain F3 elsewhere; find previous below adds Shift
		// to either.
		kb.registerAction(findNext,
			PlatformInfo.isMacOs() ? KeyStroke.getKeyStroke(KeyEvent.VK_G, Accelerators.modifierMask)
									  : KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
			"Find Next", "Find the next occurrence of the previously found text.",
			true, new Object[0]);
		kb.registerAction(findPrevious,
			PlatformInfo.isMacOs() ? KeyStroke.getKeyStroke(KeyEvent.VK_G, Accelerators.modifierMask | InputEvent.SHIFT_MASK)
									  : KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK),
			"Find Previous", "Find the previous occurrence of the previously found text.",
			true, new Object[0]);
	}

	public static void addEditItems(KeyBindingEditor m) {
		m.setIdentifier(undo);
		m.setIdentifier(redo);
		// Undo and redo are given before reset, and cut, copy and paste after it; the order here
		// is the order in which they reach the editor.
		m.reset();
		m.setIdentifier(cut);
		// Copy goes through addCopyItem, the same path used when it is added alone.
		addCopyItem(m);
		m.setIdentifier(paste);
	}

	public static void addCopyItem(KeyBindingEditor m) {
		m.setIdentifier(copy);
	}

	public static void addSearchItems(KeyBindingEditor m) {
		m.setIdentifier(find);
		m.setIdentifier(findNext);
		m.setIdentifier(findPrevious);
	}

	public static void addGoToLineItem(KeyBindingEditor m) {
		m.setIdentifier(gotoLine);
	}

	public static void addSettingsItem(KeyBindingEditor m) {
		m.setIdentifier(settings);
	}
}
