/*
 * Paints a soft drop shadow along the right and bottom edges of a popup, in the 5 pixels the
 * insets reserve. The constructor builds one 11x11 translucent black image. paintBorder cuts that
 * image into corner and edge slices and stretches the one-pixel middle row or column along the
 * popup's length. Before that, it draws any corner images found in the component's client
 * properties.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;

final class PopupShadowBorder extends AbstractBorder {
   private static final PopupShadowBorder INSTANCE = new PopupShadowBorder();
   private final Image shadow;

   public static PopupShadowBorder getInstance() {
      return INSTANCE;
   }

   private PopupShadowBorder() {
      BufferedImage image = new BufferedImage(11, 11, 2);
      // alpha values of the shadow fading out towards its edges
      int[][] alphas = new int[][]{{113, 84, 43, 14, 3}, {100, 75, 38, 13, 2}, {75, 56, 28, 9, 2}, {38, 28, 14, 5, 1}, {13, 9, 5, 2, 1}, {2, 2, 1, 1, 0}};

      for(int y = 0; y < 11; ++y) {
         for(int x = 0; x < 11; ++x) {
            int alpha;
            // The top-left 6x6 block stays transparent, since no slice drawn by paintBorder reads
            // from it.
            if (x < 6 && y < 6) {
               alpha = 0;
            } else {
               int near;
               int far;
               if (y > x) {
                  near = x;
                  far = y;
               } else {
                  near = y;
                  far = x;
               }

               // near = min(x, y) and far = max(x, y) become table indices: near 0..4 maps to 4..0
               // and 5..10 to 0..5, and far 6..10 maps to 0..4. For example, x=10, y=7 gives near
               // 2, far 4, so alpha 2.
               if ((near -= 5) < 0) {
                  near = -1 - near;
               }

               if ((far -= 6) < 0) {
                  far = -1 - far;
               }

               alpha = alphas[near][far];
            }

            image.setRGB(x, y, alpha << 24);
         }
      }

      this.shadow = image;
   }

   public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
      JComponent jComponent = (JComponent)component;
      Image cornerImage;
      // The corner images are painted before the shadow slices, so any overlap shows the shadow on
      // top.
      if ((cornerImage = (Image)jComponent.getClientProperty(WrappingPopupFactory.BOTTOM_LEFT_IMAGE_KEY)) != null) {
         graphics.drawImage(cornerImage, x, y + height - 5, jComponent);
      }

      if ((cornerImage = (Image)jComponent.getClientProperty(WrappingPopupFactory.TOP_RIGHT_IMAGE_KEY)) != null) {
         graphics.drawImage(cornerImage, x + width - 5, y, jComponent);
      }

      // The last four coordinates are the source rectangle in the image. This call draws the
      // bottom edge's fading start, and the next stretches source column 5 across the rest of the
      // bottom edge.
      graphics.drawImage(this.shadow, x + 5, y + height - 5, x + 10, y + height, 0, 6, 5, 11, null, jComponent);
      graphics.drawImage(this.shadow, x + 10, y + height - 5, x + width - 5, y + height, 5, 6, 6, 11, null, jComponent);
      // The same split for the right edge: its fading start, then source row 5 stretched, then the
      // bottom-right corner.
      graphics.drawImage(this.shadow, x + width - 5, y + 5, x + width, y + 10, 6, 0, 11, 5, null, jComponent);
      graphics.drawImage(this.shadow, x + width - 5, y + 10, x + width, y + height - 5, 6, 5, 11, 6, null, jComponent);
      graphics.drawImage(this.shadow, x + width - 5, y + height - 5, x + width, y + height, 6, 6, 11, 11, null, jComponent);
   }

   public Insets getBorderInsets(Component component) {
      return new Insets(0, 0, 5, 5);
   }

   public Insets getBorderInsets(Component component, Insets insets) {
      insets.left = 0;
      insets.top = 0;
      insets.right = 5;
      insets.bottom = 5;
      return insets;
   }
}
