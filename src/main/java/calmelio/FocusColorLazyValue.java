/*
 * UI-defaults lazy value that yields the Metal look and feel's focus color when first requested.
 */
package calmelio;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class FocusColorLazyValue implements UIDefaults.LazyValue
{
	FocusColorLazyValue( final Gentle3dLookAndFeel lookAndFeel )
	{}

	public final Object createValue( final UIDefaults defaults )
	{
		return MetalLookAndFeel.getFocusColor();
	}
}
