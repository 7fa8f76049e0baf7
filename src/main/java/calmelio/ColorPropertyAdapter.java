/*
 * Colour button that, when a colour is chosen, passes it on to the color button held by its
 * ColorOption owner.
 */
package calmelio;

import java.awt.Color;

final class ColorPropertyAdapter extends ColorButton
{
   private ColorOption owner;

   ColorPropertyAdapter( final ColorOption pOwner,
                         final String titleKey )
   {
      super( titleKey );
      owner     = pOwner;
   }

   protected final void onColorChosen( final Color newColor )
   {
      ColorOption.getColorButton( owner )
                          .setColor( newColor );
   }
}
