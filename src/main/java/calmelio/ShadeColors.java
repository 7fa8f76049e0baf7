package calmelio;

import java.awt.Color;

/**
 * Defines shades of black.
 * 
 */
final class ShadeColors {

	/** Fully transparent black. */
	public static final Color transparentBlack = PaintUtil.withAlpha(Color.black, 0);

	/** Translucent black. */
	public static final Color translucentBlack = PaintUtil.withAlpha(Color.black, 64);
}
