/*
 * Returns UIManager fonts, preferring the platform-specific keys EmphasizedSystemFont,
 * SmallSystemFont and SystemFont. When a key is absent, it falls back to Label.font or a bold or
 * smaller font derived from it.
 */
package calmelio;

import java.awt.Font;

import javax.swing.UIManager;

public final class SystemFonts {
   
   public static Font emphasizedFont() {
      Font emphasizedFont = UIManager.getFont("EmphasizedSystemFont");
      if (emphasizedFont != null) {
         return emphasizedFont;
      }

      final Font labelFont = UIManager.getFont("Label.font");
      return labelFont.deriveFont(Font.BOLD);
   }


   public static Font smallFont() {
      Font smallFont = UIManager.getFont("SmallSystemFont");
      if (smallFont != null) {
         return smallFont;
      }

      final Font labelFont = UIManager.getFont("Label.font");
      final float labelSize = labelFont.getSize2D();
      final float newSize;
      // Small labels lose one point and larger ones shrink by ten percent, e.g. 11 gives 10 and 13
      // gives 11.7.
      if (labelSize <= 11) {
         newSize = labelSize - 1;
      } else {
         newSize = labelSize * 0.9f;
      }
      return labelFont.deriveFont(newSize);
   }


   public static Font systemFont() {
      Font systemFont = UIManager.getFont("SystemFont");
      if (systemFont != null) {
         return systemFont;
      }

      return UIManager.getFont("Label.font");
   }

}
