/*
 * Shared image filter that turns each pixel into a light, semi-transparent gray.
 */
package calmelio;

import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

final class GrayFilter extends RGBImageFilter {
   private static final ImageFilter INSTANCE = new GrayFilter();

   public static ImageFilter getInstance() {
      return INSTANCE;
   }

   private GrayFilter() {
      // The result ignores x and y, which lets the filter work on an indexed palette directly.
      this.canFilterIndexColorModel = true;
   }

   public final int filterRGB(int x, int y, int argb) {
      int a = argb >>> 24;
      int r = argb >> 16 & 255;
      int g = argb >> 8 & 255;
      int b = argb & 255;
      // The weighted sum is divided by 3, so intensity tops out at 85. White gives 255 -
      // 170*60/100 = 153 and black gives 102, while full alpha 255 becomes 141.
      double intensity = (0.3D * (double)r + 0.59D * (double)g + 0.11D * (double)b) / 3.0D;
      int value = RangeUtil.clamp(0, 255 - (255 - (int)intensity) * 60 / 100, 255);
      a = RangeUtil.clamp(0, a * 5 / 9, 255);
      return a << 24 | value << 16 | value << 8 | value;
   }
}
