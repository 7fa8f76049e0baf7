/*
 * Holds five editor colors that fall back to fixed defaults and persists them through
 * PreferenceValues. The first time a getter finds its field null, it stores the default, so later
 * reads return that same object. A setter can store null again, and then the next read restores
 * the default. restoreState reads each key with a null default, so a key missing from the settings
 * also leads back to the built-in color.
 */
package calmelio;

import java.awt.Color;

public class ColorSettings implements Persistable {

	private Color foregroundText;
	private Color foregroundWhitespace;
	private Color backgroundEditable;
	private Color backgroundReadOnly;
	private Color backgroundGutter;

	public final Color getForegroundText() {
		if (foregroundText == null) {
			foregroundText = Color.BLACK;
		}
		return foregroundText;
	}

	public final Color getForegroundWhitespace() {
		if (foregroundWhitespace == null) {
			foregroundWhitespace = Color.GRAY;
		}
		return foregroundWhitespace;
	}

	public final Color getBackgroundEditable() {
		if (backgroundEditable == null) {
			// The background defaults come from CellPainter constants rather than from
			// java.awt.Color.
			backgroundEditable = CellPainter.LIGHT_COLOR;
		}
		return backgroundEditable;
	}

	public final Color getBackgroundReadOnly() {
		if (backgroundReadOnly == null) {
			backgroundReadOnly = CellPainter.GRAY_COLOR;
		}
		return backgroundReadOnly;
	}

	public final Color getBackgroundGutter() {
		if (backgroundGutter == null) {
			backgroundGutter = CellPainter.HIGHLIGHT_COLOR;
		}
		return backgroundGutter;
	}

	public final void setForegroundText(Color c) {
		foregroundText = c;
	}

	public final void setForegroundWhitespace(Color c) {
		foregroundWhitespace = c;
	}

	public final void setBackgroundEditable(Color c) {
		backgroundEditable = c;
	}

	public final void setBackgroundReadOnly(Color c) {
		backgroundReadOnly = c;
	}

	public final void setBackgroundGutter(Color c) {
		backgroundGutter = c;
	}

	/**
	 * These writes use the raw fields, which are still null if no getter or setter has run. The
	 * key names must match those read in restoreState.
	 */
	public void saveState(SettingsWriter settings) {
		PreferenceValues.putColor(settings, "foregroundText", foregroundText);
		PreferenceValues.putColor(settings, "foregroundWhitespace", foregroundWhitespace);
		PreferenceValues.putColor(settings, "backgroundEditable", backgroundEditable);
		PreferenceValues.putColor(settings, "backgroundReadOnly", backgroundReadOnly);
		PreferenceValues.putColor(settings, "backgroundGutter", backgroundGutter);
	}

	public void restoreState(SafePropertyReader settings) throws CvsException4 {
		foregroundText = PreferenceValues.getColor(settings, "foregroundText", (Color) null);
		foregroundWhitespace = PreferenceValues.getColor(settings, "foregroundWhitespace", (Color) null);
		backgroundEditable = PreferenceValues.getColor(settings, "backgroundEditable", (Color) null);
		backgroundReadOnly = PreferenceValues.getColor(settings, "backgroundReadOnly", (Color) null);
		backgroundGutter = PreferenceValues.getColor(settings, "backgroundGutter", (Color) null);
	}
}
