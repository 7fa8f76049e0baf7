package calmelio;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * A Metal theme made of a palette and two font families. The palette holds six RGB triples: the
 * primary colours 1 to 3, then the secondary colours 1 to 3. Controls, menus and user text use the
 * control font family, the system text the system font family (the control family when null); all
 * fonts are 11 point plain, except the bold window titles and the 10 point sub text.
 */
public class CustomMetalTheme extends DefaultMetalTheme {

	private final String name;
	private final ColorUIResource[] colors = new ColorUIResource[6];
	private final FontUIResource controlFont;
	private final FontUIResource systemFont;
	private final FontUIResource windowTitleFont;
	private final FontUIResource subTextFont;

	protected CustomMetalTheme(String name, int[] palette, String controlFontFamilyName, String systemFontFamilyName) {
		this.name = name;
		for (int i = 0; i < colors.length; i++) {
			colors[i] = new ColorUIResource(palette[3 * i], palette[3 * i + 1], palette[3 * i + 2]);
		}
		controlFont = new FontUIResource(controlFontFamilyName, Font.PLAIN, 11);
		systemFont = systemFontFamilyName != null ? new FontUIResource(systemFontFamilyName, Font.PLAIN, 11) : controlFont;
		windowTitleFont = new FontUIResource(controlFontFamilyName, Font.BOLD, 11);
		subTextFont = new FontUIResource(controlFontFamilyName, Font.PLAIN, 10);
	}

	public String getName() {
		return name;
	}

	protected ColorUIResource getPrimary1() {
		return colors[0];
	}

	protected ColorUIResource getPrimary2() {
		return colors[1];
	}

	protected ColorUIResource getPrimary3() {
		return colors[2];
	}

	protected ColorUIResource getSecondary1() {
		return colors[3];
	}

	protected ColorUIResource getSecondary2() {
		return colors[4];
	}

	protected ColorUIResource getSecondary3() {
		return colors[5];
	}

	public FontUIResource getControlTextFont() {
		return controlFont;
	}

	public FontUIResource getMenuTextFont() {
		return controlFont;
	}

	public FontUIResource getUserTextFont() {
		return controlFont;
	}

	public FontUIResource getSystemTextFont() {
		return systemFont;
	}

	public FontUIResource getWindowTitleFont() {
		return windowTitleFont;
	}

	public FontUIResource getSubTextFont() {
		return subTextFont;
	}
}
