/*
 * Holds two icons cut from a sprite sheet at one size, sprite 0 for inactive and sprite 1 for
 * active, and getIcon picks between them.
 */
package calmelio;

import javax.swing.Icon;

public class IconPair
{
   public IconPair(
         final int size,
         final SpriteSheet sheet)
   {
      this.offIcon = sheet.getSpriteIcon(0, size);
      this.onIcon = sheet.getSpriteIcon(1, size);
   }


   public final Icon getIcon(
         final boolean active)
   {
      return active ? onIcon : offIcon;
   }


   private final Icon offIcon;
   private final Icon onIcon;
}
