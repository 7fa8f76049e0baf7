package calmelio;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class ScaledCanvas
{
   public static ScaledCanvas create(int aimWidth, int aimHeight, int factor)
   {
      return new ScaledCanvas(aimWidth, aimHeight, 5);
   }


   private ScaledCanvas(
         int aimWidth, 
         int aimHeight, 
         int scaleFactor)
   {
      this.cellWidth = aimWidth;
      this.cellHeight = aimHeight;
      this.scale = scaleFactor;

      buffer = ImageFactory.createImage(cellWidth * scale, cellHeight * scale);
   }
   
   
   public final void saveAsPng(File f)
      throws IOException
   {
      ImageIO.write(buffer, "png", f);
   }
   
   
   public final void paint(
         IconPainter r,
         int cellX,
         int cellY)
   {
      /* Paints at the center of the given cell. */
      final int dx = cellX * scale + scale / 2;
      final int dy = cellY * scale + scale / 2;
      
      // With scale 5 and cell (2, 3), the origin moves to (12, 17), the middle of that 5 by 5
      // block; the painter receives the scale through Java2DCanvas.
      Graphics2D g2;
      (g2 = buffer.createGraphics()).translate(dx, dy);
      try {
         r.handle(new Java2DCanvas(g2, scale));
      } finally {
         g2.translate(-dx, -dy);
         g2.dispose();
      }
   }

   
   public final BufferedImage toDownscaledImage()
   {
      final BufferedImage result = 
            ImageFactory.createImage(cellWidth, cellHeight);
      
      for (int cellY = 0; cellY < cellHeight; ++cellY) {
         for (int cellX = 0; cellX < cellWidth; ++cellX) {
            long alphaSum = 0;
            long redSum = 0;
            long greenSum = 0;
            long blueSum = 0;
            int count = 0;
            for (int dy = 0; dy < scale; ++dy) {
               for (int dx = 0; dx < scale; ++dx) {
                  final int rgb = buffer.getRGB(
                        cellX * scale + dx, cellY * scale + dy);
                  // The unsigned shift keeps alpha in 0 to 255 instead of going negative for
                  // opaque pixels.
                  final int a = rgb >>> 24;
                  final int r = (rgb >> 16) & 0xff;
                  final int g = (rgb >> 8) & 0xff;
                  final int b = rgb & 0xff;
                  alphaSum += a;
                  redSum += r * a;
                  greenSum += g * a;
                  blueSum += b * a;
                  ++count;
               }
            }
            
            final int alphaAvg;
            // Colour channels are weighted by alpha so transparent pixels add no colour, and a
            // block whose mean alpha is zero becomes 0, which also avoids dividing by a zero
            // alphaSum. With scale 5, five opaque red pixels and twenty transparent ones give
            // alphaSum 1275, mean alpha 51 and red 255.
            final int c = (alphaAvg = (int) (alphaSum / count)) == 0
                  ? 0
                  : alphaAvg << 24 | 
                     (int)(redSum / alphaSum) << 16 | 
                     (int)(greenSum / alphaSum) << 8 |
                     (int)(blueSum / alphaSum);
            result.setRGB(cellX, cellY, c);
         }
      }

      return result;
   }


   private final BufferedImage buffer;
   private final int scale;

   private final int cellWidth, cellHeight;
}
