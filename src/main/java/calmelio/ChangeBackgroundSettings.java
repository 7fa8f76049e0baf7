/*
 * Holds the background colors for added, modified and removed changes on top of the inherited
 * color settings, and exposes them through ChangeColors as foreground, background and highlight. A
 * field left null means no color was chosen, so each getter then stores and returns its fixed
 * default. saveState and restoreState extend the superclass state with the three colors under
 * their own keys.
 */
package calmelio;

import java.awt.Color;

public class ChangeBackgroundSettings extends ColorSettings implements ChangeColors {

	//--- | FIELDS | ------------------------------------------------------------------

	private static Color defaultAddedColor = new Color(190, 240, 190); // greenish

	private static Color defaultModifiedColor = new Color(200, 200, 255); // blueish

	private static Color defaultRemovedColor = new Color(255, 200, 200); // reddish

	/**
	 * Null until set, restored or first read; the getters treat null as "use the default".
	 */
	private Color modifiedBackground;

	private Color addedBackground;

	private Color removedBackground;

	//--- | ACCESS | -----------------------------------------------------------------

	public final Color getModifiedBackground() {
		// Once read, the default is stored, so a later saveState writes it out explicitly; setting
		// null brings the default back on the next read.
		if (modifiedBackground == null) {
			modifiedBackground = defaultModifiedColor;
		}
		return modifiedBackground;
	}

	public final Color getAddedBackground() {
		if (addedBackground == null) {
			addedBackground = defaultAddedColor;
		}
		return addedBackground;
	}

	public final Color getRemovedBackground() {
		if (removedBackground == null) {
			removedBackground = defaultRemovedColor;
		}
		return removedBackground;
	}

	/**
	 * ChangeColors: the added, modified and removed backgrounds, in this order.
	 */
	public final Color getForeground() {
		return getAddedBackground();
	}

	public final Color getBackground() {
		return getModifiedBackground();
	}

	public final Color getHighlight() {
		return getRemovedBackground();
	}

	public final void setModifiedBackground(Color c) {
		modifiedBackground = c;
	}

	public final void setAddedBackground(Color c) {
		addedBackground = c;
	}

	public final void setRemovedBackground(Color c) {
		removedBackground = c;
	}

	public void saveState(SettingsWriter aWriter) {
		super.saveState(aWriter);
		PreferenceValues.putColor(aWriter, "backgroundModified",  modifiedBackground);
		PreferenceValues.putColor(aWriter, "backgroundAdded",     addedBackground);
		PreferenceValues.putColor(aWriter, "backgroundRemoved",   removedBackground);
	}

	public void restoreState(SafePropertyReader aReader) throws CvsException4 {
		super.restoreState(aReader);
		// Passing null as the fallback keeps an absent key as null, so the getters supply the
		// defaults later.
		modifiedBackground =  PreferenceValues.getColor(aReader,  "backgroundModified", (Color) null);
		addedBackground =     PreferenceValues.getColor(aReader,  "backgroundAdded",    (Color) null);
		removedBackground =   PreferenceValues.getColor(aReader,  "backgroundRemoved",  (Color) null);
	}
}
