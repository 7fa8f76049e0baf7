/*
 * HTML editor kit whose style sheet starts from the default HTMLEditorKit rules and then imports a
 * sheet from a URL.
 */
package calmelio;

import java.net.URL;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

final class StyleSheetEditorKit extends HTMLEditorKit {

	private StyleSheet styles = new StyleSheet();

	private StyleSheetEditorKit(final URL styleSheetUrl) {
		super();
		// The inherited default sheet is added first, so its rules stay in effect under the
		// imported ones.
		this.styles.addStyleSheet(super.getStyleSheet());
		this.styles.importStyleSheet(styleSheetUrl);
	}

	public StyleSheet getStyleSheet() {
		return styles;
	}

	/**
	 * Only the local field changes; the sheet held by the superclass is left as it was.
	 */
	public void setStyleSheet(final StyleSheet styles) {
		this.styles = styles;
	}

}
