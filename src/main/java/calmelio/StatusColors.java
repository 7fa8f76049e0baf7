/*
 * Fixed pairs of colours, one for the normal state and one for the selected state, offered as four
 * shared constants.
 */
package calmelio;

import java.awt.Color;

public final class StatusColors
{
	public static final StatusColors blueStyle;
	public static final StatusColors greenStyle;
	public static final StatusColors grayGreenStyle;
	public static final StatusColors monochromeStyle;

	static
	{
		// HSB hue 0.5 is blue-cyan and 0.33 is green. The normal colour is pale and bright
		// (saturation 0.2, brightness 0.9); the selected one is stronger and darker (0.6, 0.5).
		// The gray-green pair lowers the saturation further.
		blueStyle = new StatusColors(Color.getHSBColor(0.5F, 0.2F, 0.9F), Color.getHSBColor(0.5F, 0.6F, 0.5F));
		greenStyle = new StatusColors(Color.getHSBColor(0.33F, 0.2F, 0.9F), Color.getHSBColor(0.33F, 0.6F, 0.5F));
		grayGreenStyle = new StatusColors(Color.getHSBColor(0.33F, 0.05F, 0.9F), Color.getHSBColor(0.33F, 0.15F, 0.5F));
		// Monochrome uses black normally and white when selected.
		monochromeStyle = new StatusColors(Color.black, Color.white);
	}
	private final Color normalColor;
	private final Color selectedColor;


	private StatusColors(Color normal, Color selected)
	{
		normalColor = normal;
		selectedColor = selected;
	}


	public Color getColor(boolean selected)
	{
		if (selected)
			return selectedColor;
		else
			return normalColor;
	}
}
