/*
 * Creates a blank BufferedImage of the requested width and height.
 */
package calmelio;

import java.awt.image.BufferedImage;

public final class ImageFactory
{
  public static BufferedImage createImage(int width, int height)
  {
    return new BufferedImage(width, height, 2);
  }
}
